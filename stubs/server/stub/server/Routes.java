// The stand-in server's answers, one route for each request the app makes (see StubServer).
package stub.server;

final class Routes {

    private Routes() {
    }

    static void register(StubServer server) {
    }
}
