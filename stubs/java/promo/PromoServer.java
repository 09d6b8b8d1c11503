// Stand-in for the maker's promo server (promo.notesdev.example/memocool/), which can't be had here.
// A JDK HttpServer on 127.0.0.1:80; the app reaches it through a hosts file (stubs/hosts).
// validarcode.php: the code check is a purchase-like unlock, so every code is refused.
// validarpromo.php: whether a promotion runs is this stand-in's own setting, the system property
// promo.running (true or false, false when unset).
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;

public class PromoServer {

    /** Starts the server; when one already listens on the port, that one is kept. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/memocool/validarcode.php", exchange -> answer(exchange, "[{\"acceso\":false}]"));
        server.createContext("/memocool/validarpromo.php", exchange -> answer(exchange,
                "[{\"promo\":" + Boolean.getBoolean("promo.running") + "}]"));
        server.start();
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        InputStream in = exchange.getRequestBody();
        while (in.read() != -1) {
            // the posted form is read and left alone
        }
        byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("promo server stand-in on 127.0.0.1:80");
    }
}
