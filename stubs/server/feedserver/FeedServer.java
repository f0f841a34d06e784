// Stand-in for the news feed server and the push app server, for tests and the start; loopback only.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedServer {
    private final HttpServer server;
    private final Path feedsDir = Paths.get(System.getProperty("feeds.dir", "stubs/feeds"));
    private final Set<String> ids = ConcurrentHashMap.newKeySet();

    private FeedServer(HttpServer server) {
        this.server = server;
    }

    public static FeedServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        FeedServer fs = new FeedServer(http);
        http.createContext("/rss/post/mobile/", ex -> fs.handle(ex, () -> fs.feed(ex)));
        http.createContext("/img/", ex -> fs.handle(ex, () -> fs.image(ex)));
        http.createContext("/story/", ex -> fs.handle(ex, () -> send(ex, 200, "text/html; charset=utf-8",
                "<html><body><h1>Sample story</h1><p>Stand-in page.</p></body></html>".getBytes(StandardCharsets.UTF_8))));
        http.createContext("/gcm/postreg.jsp", ex -> fs.handle(ex, () -> fs.register(ex)));
        http.start();
        System.out.println("Feed stand-in at " + fs.base());
        return fs;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Set<String> registeredIds() {
        return Set.copyOf(ids);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    private interface Action { void run() throws IOException; }

    private void handle(HttpExchange ex, Action action) throws IOException {
        try (ex) {
            action.run();
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Path file(Path dir, String name) {
        if (name.isEmpty() || name.contains("..") || name.contains("/") || name.contains("\\")) return null;
        Path p = dir.resolve(name);
        return Files.isRegularFile(p) ? p : null;
    }

    private void feed(HttpExchange ex) throws IOException {
        Path p = file(feedsDir, ex.getRequestURI().getPath().substring("/rss/post/mobile/".length()));
        if (p == null) { notFound(ex); return; }
        String xml = Files.readString(p, StandardCharsets.UTF_8).replace("@BASE@", base());
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        Path p = file(feedsDir.resolve("img"), ex.getRequestURI().getPath().substring("/img/".length()));
        if (p == null) { notFound(ex); return; }
        send(ex, 200, "image/png", Files.readAllBytes(p));
    }

    private void register(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String id = form.get("regId");
        String action = form.getOrDefault("action", "register");
        if (id == null || id.isBlank()) {
            send(ex, 400, "text/plain", "Bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (action.equals("register")) ids.add(id); else ids.remove(id);
        System.out.println(action + "ed " + id);
        send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
