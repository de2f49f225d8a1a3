// Stand-in for the WsManager library: one WebSocket connection over OkHttp 3 that reports to a
// WsStatusListener on the main thread and, when asked to, opens the connection again after it failed
// (waiting 1 s, then twice as long each time, at most 30 s). Not the library's code.
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WsManager {
    private static final long FIRST_RETRY_MS = 1000;
    private static final long MAX_RETRY_MS = 30000;
    private static final int NORMAL_CLOSURE = 1000;

    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WsStatusListener listener;
    private WebSocket webSocket;
    private boolean connected;
    private boolean manualStop;
    private long retryDelay = FIRST_RETRY_MS;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReconnect();
            }
            connect();
        }
    };

    private WsManager(Builder builder) {
        client = builder.client != null ? builder.client : new OkHttpClient();
        wsUrl = builder.wsUrl;
        needReconnect = builder.needReconnect;
    }

    public static class Builder {
        private OkHttpClient client;
        private String wsUrl;
        private boolean needReconnect = true;

        /**
         * The context is ignored, so no network check is made; the library keeps it and, with no
         * network, neither connects nor reconnects but marks itself disconnected.
         */
        public Builder(Context context) {
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }

    public void setWsStatusListener(WsStatusListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isWsConnected() {
        return connected;
    }

    public void startConnect() {
        manualStop = false;
        retryDelay = FIRST_RETRY_MS;
        connect();
    }

    /** Closes the connection and stops reconnecting. */
    public synchronized void stopConnect() {
        manualStop = true;
        main.removeCallbacks(reconnect);
        if (webSocket != null) {
            webSocket.close(NORMAL_CLOSURE, "stopped");
            webSocket = null;
        }
        connected = false;
    }

    /** @return false when there is no open connection or the message could not be queued */
    public synchronized boolean sendMessage(String message) {
        return connected && webSocket != null && webSocket.send(message);
    }

    private synchronized void connect() {
        if (manualStop) {
            return;
        }
        if (webSocket != null) {
            webSocket.cancel();
        }
        Request request = new Request.Builder().url(wsUrl).build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, final Response response) {
                synchronized (WsManager.this) {
                    if (ws != webSocket) {
                        return;
                    }
                    connected = true;
                    retryDelay = FIRST_RETRY_MS;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onOpen(response);
                        }
                    }
                });
            }

            @Override
            public void onMessage(WebSocket ws, final String text) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMessage(text);
                        }
                    }
                });
            }

            @Override
            public void onMessage(WebSocket ws, final ByteString bytes) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMessage(bytes);
                        }
                    }
                });
            }

            @Override
            public void onClosing(WebSocket ws, final int code, final String reason) {
                ws.close(code, reason);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onClosing(code, reason);
                        }
                    }
                });
            }

            @Override
            public void onClosed(WebSocket ws, final int code, final String reason) {
                synchronized (WsManager.this) {
                    if (ws == webSocket) {
                        connected = false;
                    }
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onClosed(code, reason);
                        }
                    }
                });
            }

            @Override
            public void onFailure(WebSocket ws, final Throwable t, final Response response) {
                boolean retry;
                synchronized (WsManager.this) {
                    if (ws != webSocket) {
                        return;
                    }
                    connected = false;
                    retry = needReconnect && !manualStop;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(t, response);
                        }
                    }
                });
                if (retry) {
                    scheduleReconnect();
                }
            }
        });
    }

    private synchronized void scheduleReconnect() {
        main.removeCallbacks(reconnect);
        main.postDelayed(reconnect, retryDelay);
        retryDelay = Math.min(retryDelay * 2, MAX_RETRY_MS);
    }

    private void onMain(Runnable runnable) {
        main.post(runnable);
    }
}
