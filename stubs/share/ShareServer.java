/*
 * Stand-in for the video site's share server, which can't be reached here. On loopback, /s/<id>
 * redirects to /video/<id>, a page that names video <id>'s address on this server,
 * /media/<id>.mp4; anything else is 404. Start it: java stubs/share/ShareServer.java <port>
 */
package share;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ShareServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            if (path.matches("/s/\\w+")) {
                exchange.getResponseHeaders().set("Location", base + "/video/" + path.substring(3));
                exchange.sendResponseHeaders(302, -1);
            } else if (path.matches("/video/\\w+")) {
                byte[] page = ("<html><body><video src=\"" + base + "/media/" + path.substring(7)
                        + ".mp4\"></video></body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
