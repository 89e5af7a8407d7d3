// Stand-in for the app's API server (not part of the project): a route's answer.
package stubs.server;

public class Response {

    public final int code;
    public final String body;

    private Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public static Response json(String body) {
        return new Response(200, body);
    }

    public static Response status(int code, String body) {
        return new Response(code, body);
    }
}
