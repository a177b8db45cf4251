// Stand-in for the app's API server, which cannot be had: a small HTTP server on 127.0.0.1 that answers
// each request from its data folder, with no answers of its own. A request METHOD /a/b?query gets the
// first that exists of
//   DATA/METHOD/a/b@query.json  (status 200; only when the request has a query)
//   DATA/METHOD/a/b.json        (status 200)
//   DATA/METHOD/a/b.NNN.json    (status NNN, e.g. b.500.json answers 500)
//   DATA/METHOD/a/b             (status 200, any other file, typed by its name)
// and otherwise 404 with a JSON error. The request body is read and ignored.
// Start: java stubs/api-server/ApiServer.java [port, default 8080, 0 = a free one] [data folder, default
// stubs/api-server/data]; tests call ApiServer.start(0, folder) and stop(0) on the server.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ApiServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/api-server/data");
        HttpServer server = start(port, data);
        System.out.println("API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ answering from " + data.toAbsolutePath());
    }

    /** Starts the server on 127.0.0.1:port (0 takes a free port, see getAddress()). */
    public static HttpServer start(int port, Path data) throws IOException {
        Path root = data.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                exchange.getRequestBody().readAllBytes();
                answer(exchange, root);
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path root) throws IOException {
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        Path base = root.resolve(exchange.getRequestMethod() + exchange.getRequestURI().getPath()).normalize();
        String query = exchange.getRequestURI().getRawQuery();
        if (base.startsWith(root) && !base.equals(root)) {
            String name = base.getFileName().toString();
            if (query != null && send(exchange, 200, base.resolveSibling(name + "@" + query + ".json"))) return;
            if (send(exchange, 200, base.resolveSibling(name + ".json"))) return;
            if (Files.isDirectory(base.getParent())) {
                try (DirectoryStream<Path> files = Files.newDirectoryStream(base.getParent(), name + ".[0-9][0-9][0-9].json")) {
                    for (Path file : files) {
                        String fileName = file.getFileName().toString();
                        int status = Integer.parseInt(fileName.substring(name.length() + 1, name.length() + 4));
                        if (send(exchange, status, file)) return;
                    }
                }
            }
            if (send(exchange, 200, base)) return;
        }
        byte[] body = ("{\"error\":\"no data for " + request.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends file with status when it is a regular file; false otherwise. */
    private static boolean send(HttpExchange exchange, int status, Path file) throws IOException {
        if (!Files.isRegularFile(file)) return false;
        byte[] body = Files.readAllBytes(file);
        String type = file.toString().endsWith(".json") ? "application/json; charset=utf-8" : Files.probeContentType(file);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }
}
