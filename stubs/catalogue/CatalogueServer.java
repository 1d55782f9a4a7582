/*
 * Stand-in for the catalogue server that every tool lists its overlays from (the real one can't be
 * had here). A POST on any path, with the form field category or subcategory, answers
 * {"data":[{"id":…,"image":URL},…]} listing the PNG files of the folder
 * <data>/category/<n> or <data>/subcategory/<n> (an unknown one gives an empty list), and
 * GET /images/... serves those files.
 *
 * Run: java -cp target/classes catalogue.CatalogueServer <port> [data folder, default stubs/catalogue]
 */
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CatalogueServer {

    private final HttpServer server;
    private final File data;

    public CatalogueServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = parseForm(body);
            String folder = form.containsKey("subcategory") ? "subcategory/" + form.get("subcategory") : "category/" + form.get("category");
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + folder + "/";
            send(exchange, 200, "application/json", list(new File(data, folder), base).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/") && new File(data, path.substring(8)).isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(data, path.substring(8)).toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String list(File folder, String base) {
        String[] names = folder.list((dir, name) -> name.endsWith(".png"));
        StringBuilder json = new StringBuilder("{\"data\":[");
        if (names != null) {
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1)
                        .append("\",\"image\":\"").append(base).append(names[i]).append("\"}");
            }
        }
        return json.append("]}").toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CatalogueServer server = new CatalogueServer(port, new File(args.length > 1 ? args[1] : "stubs/catalogue"));
        server.start();
        System.out.println("Catalogue server on http://127.0.0.1:" + server.getPort() + "/");
    }
}
