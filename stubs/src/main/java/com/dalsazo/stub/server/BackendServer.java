// Stand-in for the app's backend: a small HTTP server (JDK only) on the loopback address, port 999
// (-Dbackend.port=N to change it). It answers the app's form posts to /index.php/<Controller>/<action>
// with JSON in the keys the app's beans read, working on data held in memory and seeded from
// backend-data.json, and serves the pictures, documents and pages the app downloads (Downloads).
// The app's placeholder host names reach it through the hosts file stubs/hosts
// (-Djdk.net.hosts.file=stubs/hosts). Start: java com.dalsazo.stub.server.BackendServer, or
// BackendServer.start() / stop() from tests.
package com.dalsazo.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    public static final int DEFAULT_PORT = 999;
    private static final AtomicInteger inFlight = new AtomicInteger();

    private static final Map<String, Api.Endpoint> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService threads;
    private static volatile Store store;

    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        IndexApi.register(ROUTES);
        PersonApi.register(ROUTES);
        UserApi.register(ROUTES);
        PatentsApi.register(ROUTES);
        HangsaleApi.register(ROUTES);
    }

    private BackendServer() {
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("[backend stand-in] listening on " + server.getAddress() + " with " + ROUTES.size() + " endpoints");
    }

    /** Starts the server on the configured port (once; later calls do nothing). */
    public static synchronized void start() throws IOException {
        start(Integer.getInteger("backend.port", DEFAULT_PORT));
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        if (store == null) store = Store.load();
        // A loopback address of its own (-Dbackend.address, with a hosts file to match) lets test runs live side by side
        InetAddress address = InetAddress.getByName(System.getProperty("backend.address", "127.0.0.1"));
        HttpServer s = HttpServer.create(new InetSocketAddress(address, port), 0);
        threads = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(threads);
        s.createContext("/", BackendServer::handle);
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        threads.shutdownNow();
        server = null;
    }

    /** Throws away every change and loads the data file again. */
    public static synchronized void reset() {
        store = Store.load();
    }

    /** The last SMS code made for this phone and purpose (1 registration, 2 phone change), as the log shows it. */
    public static String smsCode(String tel, String type) {
        Store s = store;
        if (s == null) return null;
        synchronized (s) {
            return s.smsCodes.get(tel + "#" + type);
        }
    }

    /** Whether a request is being answered right now. */
    public static boolean busy() {
        return inFlight.get() > 0;
    }

    private static void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Store s = store;
            if (path.startsWith("/index.php/")) {
                api(ex, s, path);
                return;
            }
            Downloads.Body body;
            synchronized (s) {
                body = Downloads.get(s, path);
            }
            if (body == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, body.type, body.bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Json.write(Api.answer("0", "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            inFlight.decrementAndGet();
        }
    }

    /** /index.php/<Controller>/<action>: controller and action names are matched case-insensitively. */
    private static void api(HttpExchange ex, Store s, String path) throws IOException {
        String[] parts = path.substring("/index.php/".length()).split("/");
        String route = parts.length < 2 ? "" : (parts[0] + "/" + parts[1]).toLowerCase(Locale.ROOT);
        Params p = new Params();
        p.parse(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            p.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        Api.Endpoint e = ROUTES.get(route);
        if (e == null) {
            System.out.println("[backend stand-in] " + ex.getRequestMethod() + " " + path + " -> no such endpoint");
            send(ex, 404, "application/json; charset=utf-8",
                    Json.write(Api.answer("0", "接口不存在")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object out;
        synchronized (s) {
            out = e.answer(s, p);
        }
        if (out instanceof Api.Page) {
            System.out.println("[backend stand-in] " + ex.getRequestMethod() + " " + path + " {" + p + "} -> page");
            send(ex, 200, "text/html; charset=utf-8", ((Api.Page) out).html.getBytes(StandardCharsets.UTF_8));
        } else {
            System.out.println("[backend stand-in] " + ex.getRequestMethod() + " " + path + " {" + p + "} -> "
                    + ((Map<?, ?>) out).get("result"));
            send(ex, 200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
