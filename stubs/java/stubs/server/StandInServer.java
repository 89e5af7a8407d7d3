// Stand-in for the app's API server (not part of the project): answers /api/<key> from a JSON data file.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP server on 127.0.0.1 at configure.json's "server_port". Routes {@code /api/<key>} to the Route each area
 * registers (answers are computed from {@link #data()} and the request); serves {@code /img/<name>} from the
 * data file's folder.
 */
public class StandInServer {

    private static final String SETTINGS = "src/main/assets/configure.json";
    // Each Robolectric sandbox loads its own copy of this class; the running server is kept where all copies see it.
    private static final String RUNNING = "stubs.server.running";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new HashMap<>();
    private final JSONObject data;
    private final File dataDir;

    private StandInServer(File dataFile) throws Exception {
        data = new JSONObject(read(dataFile));
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        int port = new JSONObject(read(new File(SETTINGS))).getInt("server_port");
        Object running = System.getProperties().get(RUNNING);
        if (running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static synchronized StandInServer start(File dataFile) throws Exception {
        StandInServer s = new StandInServer(dataFile);
        MissionRoutes.register(s);
        SignUpRoutes.register(s);
        PhotoRoutes.register(s);
        NewsRoutes.register(s);
        SpotRoutes.register(s);
        UploadRoutes.register(s);
        StatisticsRoutes.register(s);
        CardRoutes.register(s);
        s.server.start();
        System.getProperties().put(RUNNING, s.server);
        return s;
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
        System.getProperties().remove(RUNNING, server);
    }

    /** The data file's content; routes change it to keep state. */
    public JSONObject data() {
        return data;
    }

    public void route(String key, Route route) {
        routes.put(key, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                File file = new File(dataDir, path.substring(5));
                if (!file.isFile()) {
                    send(ex, 404, "text/plain", ("no image " + file.getName()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(file.getName());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
                return;
            }
            Route route = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
            Response response;
            if (route == null) {
                response = Response.status(404, error("404", "no route " + path));
            } else {
                Request request = new Request(ex);
                synchronized (this) {
                    response = route.handle(request);
                }
            }
            send(ex, response.code, "application/json; charset=utf-8", response.body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", error("500", String.valueOf(e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String error(String code, String message) {
        try {
            return new JSONObject().put("error_code", code).put("error_message", message).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
