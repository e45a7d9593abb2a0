// Stand-in for the app's update server, which can't be reached here: a small HTTP server that
// serves the files of a folder by the request's path. The app reaches it through Java's proxy
// properties, -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; a request through a proxy carries
// the whole URL, and its path names the file.
// Run: java stubs/update-server/UpdateServer.java PORT stubs/update-server/files

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path root = Paths.get(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve("." + exchange.getRequestURI().getPath()).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " " + exchange.getResponseCode());
        });
        server.start();
        System.out.println("Update server on 127.0.0.1:" + port + ", serving " + root);
    }
}
