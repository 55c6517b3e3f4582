// Stand-in for the app maker's API and the signature web site (neither can be had here): one small
// in-process HTTP server on 127.0.0.1 that tests and the start example point the app at.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

public final class StubServers {
    private static HttpServer server;
    private static int port;

    private StubServers() {}

    /** Starts the one server (once) and points the app at it through system properties. */
    public static synchronized void start() {
        if (server != null) return;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/api/v1/", MakerApi::handle);
            s.createContext("/a/re.php", SignSite::page);
            s.createContext("/sign/", SignSite::image);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-http");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            port = s.getAddress().getPort();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("user.system.url", base() + "/api/v1/");
        System.setProperty("sign.url", base() + "/a/re.php");
        System.out.println("[stub] listening on " + base() + " (maker API /api/v1/, sign site /a/re.php)");
    }

    /** The only way VIP is ever granted. */
    public static void grantVip(String phone, int days) { MakerApi.grantVip(phone, days); }

    /** The last verification code sent to that phone, or null. */
    public static String lastCode(String phone) { return MakerApi.lastCode(phone); }

    static String base() { return "http://127.0.0.1:" + port; }

    /** Query parameters plus body parameters (a JSON object, or a url-encoded form). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), m);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            try {
                JSONObject o = new JSONObject(body);
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    m.put(k, o.optString(k));
                }
            } catch (Exception e) {
                System.out.println("[stub] bad JSON body ignored: " + e.getMessage());
            }
        } else {
            form(body, m);
        }
        return m;
    }

    private static void form(String s, Map<String, String> m) throws UnsupportedEncodingException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Tab-separated rows of a data file next to this class (blank lines and # comments skipped). */
    static List<String[]> table(String name) {
        List<String[]> rows = new ArrayList<>();
        InputStream in = StubServers.class.getResourceAsStream(name);
        if (in == null) throw new IllegalStateException("missing resource stubserver/" + name);
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                if (!l.trim().isEmpty() && !l.startsWith("#")) rows.add(l.split("\t"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }
}
