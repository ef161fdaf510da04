// Stand-in for the app's sales server. It listens on 127.0.0.1, answers the REST paths under
// SaleOrder/ and the legacy page WebService/SARPSaleOrder/SaleOrderss.aspx from what it keeps
// (seeded from stubs/server/seed.json), and can serve the web clock the app reads at
// https://google.com/ (the Date header). Every answer has HTTP status 200.
package salesserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SalesServer {
    private static final String LEGACY_PAGE = "/webservice/sarpsaleorder/saleorderss.aspx";
    private static final String REST_PREFIX = "/saleorder/";
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    /** One answer: its Content-Type and text. */
    record Reply(String type, String text) {
    }

    private final Store store;
    private final RestApi rest;
    private final LegacyApi legacy;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpsServer clock;

    private SalesServer(Store store, int port) throws IOException {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        this.store = store;
        this.rest = new RestApi(store, gson);
        this.legacy = new LegacyApi(store, rest, gson);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 for any free port) with the seed of system property salesserver.seed. */
    public static SalesServer start(int port) throws IOException {
        String seed = System.getProperty("salesserver.seed", "stubs/server/seed.json");
        return new SalesServer(Store.load(Paths.get(seed)), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Serves the web clock over HTTPS on 127.0.0.1:httpsPort with the key pair in a PKCS12 file. */
    public void startClock(int httpsPort, String keystorePath, String password) throws IOException {
        try (InputStream in = new FileInputStream(keystorePath)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            clock = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpsPort), 0);
            clock.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException("web clock keys: " + e.getMessage(), e);
        }
        // The web clock answers every path and method with the same fixed small page and status
        // 200, unlike google.com, which serves its own pages; only the Date header, which send
        // sets from this machine's UTC time, carries the clock.
        clock.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            send(ex, new Reply("text/html; charset=utf-8", "<html><body>web clock</body></html>\r\n"));
        });
        clock.setExecutor(pool);
        clock.start();
    }

    public int clockPort() {
        return clock == null ? -1 : clock.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (clock != null) {
            clock.stop(0);
        }
        pool.shutdownNow();
    }

    /** A copy of what the app sent, by kind: SaleOrder, SecSale, Party, Demand, Invoice, DevID, Tracker, PartyLocation. */
    public JsonArray kept(String kind) {
        synchronized (store) {
            return store.kept(kind);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = path(ex.getRequestURI()).replaceAll("/+", "/").toLowerCase(Locale.ROOT);
            String query = ex.getRequestURI().getRawQuery();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Reply reply;
            if (path.endsWith(LEGACY_PAGE)) {
                Map<String, String> f = Forms.fields(query, type, body, StandardCharsets.ISO_8859_1);
                reply = new Reply("text/plain; charset=utf-8", legacy.answer(f));
            } else if (path.contains(REST_PREFIX)) {
                String op = path.substring(path.lastIndexOf(REST_PREFIX) + REST_PREFIX.length()).replaceAll("/$", "");
                Map<String, String> f = Forms.fields(query, type, body, StandardCharsets.UTF_8);
                reply = rest.answer(op, f, new String(body, charset(type)));
            } else {
                reply = new Reply("text/plain; charset=utf-8", "Sales server stand-in: no operation at " + path + "\r\n");
            }
            send(ex, reply);
        } catch (RuntimeException e) {
            send(ex, new Reply("text/plain; charset=utf-8", "Server error: " + e + "\r\n"));
        }
    }

    /** The path as sent: "//SaleOrder/GetLogin" would otherwise read as host "SaleOrder". */
    private static String path(URI uri) {
        if (uri.getScheme() != null) {
            return uri.getRawPath();
        }
        String target = uri.toString();
        int cut = target.indexOf('?');
        return cut < 0 ? target : target.substring(0, cut);
    }

    private static Charset charset(String contentType) {
        if (contentType != null) {
            for (String p : contentType.split(";")) {
                if (p.trim().toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    return Charset.forName(p.trim().substring(8).replace("\"", ""));
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] bytes = reply.text().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.getResponseHeaders().set("Date", HTTP_DATE.format(ZonedDateTime.now(ZoneOffset.UTC)));
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * args[0] port (default 8080); args[1], if given, the HTTPS port of the web clock, with the key
     * file of system property salesserver.keystore (default target/keys/webclock.p12) and password
     * salesserver.keystorePassword (default changeit).
     */
    public static void main(String[] args) throws IOException {
        SalesServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("listening on 127.0.0.1:" + server.port());
        if (args.length > 1) {
            server.startClock(Integer.parseInt(args[1]),
                    System.getProperty("salesserver.keystore", "target/keys/webclock.p12"),
                    System.getProperty("salesserver.keystorePassword", "changeit"));
            System.out.println("web clock on https://127.0.0.1:" + server.clockPort() + "/ as google.com");
        }
    }
}
