/*
 * Stand-in for the stats collector server: a small HTTP server on 127.0.0.1 that takes the app's
 * batch uploads (gzipped form field request_data), decrypts them with the app's own CryptoUtils,
 * prints ("collector <- batch") and keeps each one, and answers 200.
 */
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import unnamed.CryptoUtils;

public class StatsCollector implements HttpHandler {
    public final List<String> batches = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private StatsCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static StatsCollector start(int port) throws IOException {
        return new StatsCollector(port);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        int code = 200;
        try {
            String form = body.toString("UTF-8");
            String data = URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8");
            String batch = CryptoUtils.decrypt(data, "UTF-8");
            batches.add(batch);
            System.out.println("collector <- " + batch);
        } catch (Exception e) {
            System.out.println("collector: unreadable upload " + e);
            code = 400;
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }
}
