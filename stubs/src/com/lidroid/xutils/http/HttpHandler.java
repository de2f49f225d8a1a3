// Stand-in for xUtils 2's HttpHandler: only its State enum is used (the states of a download, kept as ints). Not the library's code.
package com.lidroid.xutils.http;

public final class HttpHandler {
    /**
     * Cannot be created here, unlike xUtils, where HttpUtils returns one per request.
     */
    private HttpHandler() {
    }

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The state with that number; WAITING for an unknown number. */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return WAITING;
        }
    }
}
