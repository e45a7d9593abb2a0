// Stand-in for the app's update server, which can't be reached here: a small HTTPS server that
// serves the files of a folder by the request's path, as updates.example with the self-signed
// certificate in updates.p12 (password changeit), which the build's tests take as their trust store.
// The app reaches it through Java's proxy properties, -Dhttps.proxyHost=127.0.0.1
// -Dhttps.proxyPort=PORT: it asks this server to CONNECT to updates.example, then speaks TLS to it.
// Run from the project's root: java stubs/update-server/UpdateServer.java PORT stubs/update-server/files
// (PORT 0 takes a free port; the first line printed names it).

import static java.nio.charset.StandardCharsets.US_ASCII;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path root = Paths.get(args[1]).toAbsolutePath().normalize();
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/update-server/updates.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("Update server on 127.0.0.1:" + server.getLocalPort() + ", serving " + root);
            while (true) {
                try (Socket client = server.accept()) {
                    String connect = readHead(client.getInputStream());
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(US_ASCII));
                    Socket secure = tls.getSocketFactory().createSocket(client, null, true);
                    String request = readHead(secure.getInputStream());
                    Path file = root.resolve("." + URI.create(request.split(" ")[1]).getPath()).normalize();
                    String status = "404 Not Found";
                    byte[] body = new byte[0];
                    if (file.startsWith(root) && Files.isRegularFile(file)) {
                        status = "200 OK";
                        body = Files.readAllBytes(file);
                    }
                    OutputStream out = secure.getOutputStream();
                    out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(US_ASCII));
                    out.write(body);
                    out.flush();
                    secure.close();
                    System.out.println(connect + ": " + request + " " + status);
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        }
    }

    /** Reads a request's head up to its blank line and gives its first line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.indexOf("\r\n\r\n") < 0) {
            int c = in.read();
            if (c < 0) {
                throw new EOFException("Connection closed within a request's head");
            }
            head.append((char) c);
        }
        return head.substring(0, head.indexOf("\r\n"));
    }
}
