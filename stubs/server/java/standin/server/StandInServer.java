/*
 * Stand-in for the app's server, which can't be had here: a small HTTP and HTTPS server on the
 * loopback address that the run's settings map the app's hosts to (jdk.net.hosts.file, and a
 * trust store holding this server's certificate: see the pom's app.run.settings, written by
 * tools/PrepareAndroid.java). It answers `?method=NAME&…&auth=…` on the app's JAVAURL, URL and
 * PHPURL (GET and form POST), REST paths under QUESTION_HOST_URL (testing/kgc/app/…), the
 * VERSION_URL and CATCH_CONFIG__URL files, and the images its answers name. A request whose auth
 * value is not the one the app computes is refused.
 *
 * Each area of the app registers its answers in its own file (AREAS below): method(NAME, answer)
 * for a `method=` request, path(PATH, answer) for a path.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** The areas whose answers the server gives: one register() each. */
    private static final Runnable[] AREAS = {StartAnswers::register, AccountAnswers::register,
            QuestionAnswers::register};

    /** The host whose address (from the run's hosts file) the server listens on. */
    static final String OWN_HOST = "api-app.service.example";
    /**
     * Robolectric loads this class once per sandbox: the server of an earlier sandbox is stopped
     * through this JVM-wide key before this one takes the ports.
     */
    private static final String RUNNING_KEY = "stand-in.server.stop";

    private static final Map<String, Answer> METHODS = new HashMap<>();
    private static final Map<String, Answer> PATHS = new HashMap<>();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;

    private StandInServer() {
    }

    /** Starts the server with its data file, once; later calls return at once. */
    public static synchronized void start() {
        if (executor != null) {
            return;
        }
        Object earlier = System.getProperties().get(RUNNING_KEY);
        if (earlier instanceof Runnable) {
            ((Runnable) earlier).run();
        }
        try {
            Store.load();
            METHODS.clear();
            PATHS.clear();
            for (Runnable area : AREAS) {
                area.run();
            }
            InetAddress address = InetAddress.getByName(OWN_HOST);
            // One thread: requests are answered one at a time, so the data needs no locks.
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", StandInServer::handle);
                server.setExecutor(executor);
                server.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in server did not start (run with the pom's app.run.settings)", e);
        }
        System.getProperties().put(RUNNING_KEY, (Runnable) StandInServer::stop);
    }

    private static synchronized void stop() {
        for (HttpServer server : new HttpServer[]{http, https}) {
            if (server != null) {
                server.stop(0);
            }
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        http = null;
        https = null;
        executor = null;
    }

    /** The SMS code last sent to this phone number, as the phone would receive it (or null). */
    public static String smsCode(String mobile) {
        return AccountAnswers.SMS.get(mobile);
    }

    /** Whether the user with this passport has a session (logged in and not logged out). */
    public static boolean signedIn(String passport) {
        return AccountAnswers.SESSIONS.contains(passport);
    }

    /** Registers the answer to `method=NAME` requests. */
    static void method(String name, Answer answer) {
        METHODS.put(name, answer);
    }

    /** Registers the answer to a path, e.g. "kgc/app/login" (under QUESTION_HOST_URL) or "version.xml". */
    static void path(String path, Answer answer) {
        PATHS.put(path, answer);
    }

    private static SSLContext sslContext() throws Exception {
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword");
        if (trustStore == null || password == null) {
            throw new IllegalStateException("javax.net.ssl.trustStore and its password are not set");
        }
        Path keyStorePath = Paths.get(trustStore).resolveSibling("keystore.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStorePath)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        // The first TLS provider: under Robolectric that is Conscrypt, as for the app's client.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Answer.Reply reply;
        try {
            String body = "POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            Call call = new Call(host, exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), body);
            reply = route(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Answer.Reply.text(500, "text/plain; charset=UTF-8", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Answer.Reply route(Call call) throws Exception {
        String path = call.path;
        if (path.endsWith("/services/youke/") || path.endsWith("/services/youke")) {
            if (!authOk(call)) {
                return Answer.Reply.json(Store.result(0, "auth error"));
            }
            Answer answer = METHODS.get(call.param("method"));
            return answer != null ? answer.answer(call) : missing("method=" + call.param("method"));
        }
        if (path.startsWith("/images/")) {
            return new Answer.Reply(200, "image/png", png(path));
        }
        String key = path.startsWith("/testing/") ? path.substring("/testing/".length()) : path.substring(1);
        Answer answer = PATHS.get(key.trim());
        return answer != null ? answer.answer(call) : missing(path);
    }

    private static Answer.Reply missing(String what) {
        System.err.println("stand-in server: no answer for " + what);
        return Answer.Reply.text(404, "application/json; charset=UTF-8",
                Store.result(0, "no answer for " + what).toString());
    }

    /**
     * The app's auth value: MD5 of the parameters sorted by name, joined as a=1&b=2, with its salt
     * added (the URL host's form decodes and trims that string first). Requests without one
     * (the app's form posts) pass.
     */
    static boolean authOk(Call call) {
        String auth = call.params.get("auth");
        if (auth == null) {
            return true;
        }
        List<String[]> pairs = new ArrayList<>();
        for (String[] p : call.pairs) {
            if (!p[0].equals("auth")) {
                pairs.add(p);
            }
        }
        pairs.sort(Comparator.comparing(p -> p[0]));
        StringBuilder joined = new StringBuilder();
        for (String[] p : pairs) {
            joined.append(joined.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
        }
        String salted = joined + Store.requestSalt();
        if (Store.md5(salted).equals(auth)) {
            return true;
        }
        try {
            return Store.md5(URLDecoder.decode(salted, "UTF-8").trim()).equals(auth);
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return false;
        }
    }

    /** A placeholder image: one solid colour chosen by the name, 64x64 PNG. */
    static byte[] png(String name) throws IOException {
        int size = 64;
        int rgb = 0x303030 | (name.hashCode() & 0xcfcfcf);
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
