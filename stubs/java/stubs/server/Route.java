// Stand-in for the app's API server (not part of the project): computes the answer to one /api/<key>.
package stubs.server;

public interface Route {

    Response handle(Request request) throws Exception;
}
