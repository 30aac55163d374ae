/*
 * Stand-in for the app's server, which can't be had here: a small HTTP/1.1 server (plain and TLS
 * sockets of the JDK) on the loopback address that the run's settings map the app's hosts to
 * (jdk.net.hosts.file, and a trust store holding this server's certificate: see the pom's
 * app.run.settings, written by tools/PrepareAndroid.java). It answers `?method=NAME&…&auth=…` on the app's JAVAURL, URL and
 * PHPURL (GET, and form or multipart POST), REST paths under QUESTION_HOST_URL (testing/kgc/app/…),
 * the VERSION_URL and CATCH_CONFIG__URL files, the images its answers name and the files uploaded
 * to it. A request whose auth value is not the one the app computes is refused. Requests are
 * answered one at a time, so the data needs no locks.
 *
 * Each area of the app registers its answers in its own file (AREAS below): method(NAME, answer)
 * for a `method=` request, path(PATH, answer) for a path.
 */
package standin.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** The areas whose answers the server gives: one register() each. */
    private static final Runnable[] AREAS = {
            StartAnswers::register,
            AccountAnswers::register,
            AccountSafeAnswers::register,
            CourseAnswers::register,
            QuestionAnswers::register,
            StudyAnswers::register,
            LiveAnswers::register,
            MeAnswers::register,
            DiscoveryAnswers::register,
            CommunityAnswers::register,
            QuestionDetailAnswers::register,
    };

    /** The host whose address (from the run's hosts file) the server listens on. */
    static final String OWN_HOST = "api-app.service.example";
    /**
     * Robolectric loads this class once per sandbox: the server of an earlier sandbox is stopped
     * through this JVM-wide key before this one takes the ports.
     */
    private static final String RUNNING_KEY = "stand-in.server.stop";

    private static final Map<String, Answer> METHODS = new HashMap<>();
    private static final Map<String, Answer> PATHS = new HashMap<>();
    /** The targets (path and query) of the requests, as sent: what the server's and proxies' logs keep. */
    private static final List<String> TARGETS = new ArrayList<>();
    /** The files uploaded in multipart bodies, by the path of their address. */
    private static final Map<String, byte[]> UPLOADS = new HashMap<>();
    /** The listening sockets (port 80 and 443) and the open connections. */
    private static final Set<Closeable> OPEN = new HashSet<>();
    private static boolean running;
    /** While set (by a test), connections are closed unanswered, as when the network is gone. */
    private static volatile boolean unreachable;

    private StandInServer() {
    }

    /** Starts the server with its data file, once; later calls return at once. */
    public static synchronized void start() {
        if (running) {
            return;
        }
        Object earlier = System.getProperties().get(RUNNING_KEY);
        if (earlier instanceof Runnable) {
            ((Runnable) earlier).run();
        }
        try {
            load();
            InetAddress address = InetAddress.getByName(OWN_HOST);
            listen(new ServerSocket(80, 50, address));
            listen(sslContext().getServerSocketFactory().createServerSocket(443, 50, address));
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in server did not start (run with the pom's app.run.settings)", e);
        }
        running = true;
        System.getProperties().put(RUNNING_KEY, (Runnable) StandInServer::stop);
    }

    /**
     * Starts the server if it is not up, and puts its data and everything the requests changed
     * back as the data files have them (each test then starts from the same server).
     */
    public static synchronized void reset() {
        start();
        unreachable = false;
        try {
            load();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data could not be read", e);
        }
    }

    /** Takes the server off the network (true) or back on it (false), as a test needs. */
    public static void setUnreachable(boolean value) {
        unreachable = value;
    }

    private static void load() throws IOException {
        Store.load();
        METHODS.clear();
        PATHS.clear();
        UPLOADS.clear();
        TARGETS.clear();
        for (Runnable area : AREAS) {
            area.run();
        }
    }

    private static synchronized void stop() {
        for (Closeable c : OPEN) {
            try {
                c.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        OPEN.clear();
        running = false;
    }

    private static void listen(ServerSocket server) {
        OPEN.add(server);
        daemon("stand-in server " + server.getLocalPort(), () -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    synchronized (StandInServer.class) {
                        OPEN.add(socket);
                    }
                    daemon("stand-in connection", () -> connection(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    private static void daemon(String name, Runnable run) {
        Thread t = new Thread(run, name);
        t.setDaemon(true);
        t.start();
    }

    /** The SMS code last sent to this phone number, as the phone would receive it (or null). */
    public static String smsCode(String mobile) {
        return AccountAnswers.SMS.get(mobile);
    }

    /** The targets (path and query) of the requests answered since the data was loaded, as sent. */
    public static synchronized List<String> targets() {
        return new ArrayList<>(TARGETS);
    }

    /** The entries of the version file (VERSION_URL): a test may change them for a while. */
    public static com.google.gson.JsonObject versionFile() {
        return Store.data.getAsJsonObject("version");
    }

    /** The orders of this user, as the server keeps them ("type" 1 paid, 2 unpaid). */
    public static com.google.gson.JsonArray orders(String uid) {
        return MeAnswers.orders(uid);
    }

    /** Keeps an uploaded file; the address it is served at. */
    static String keep(byte[] file, String name) {
        String path = "/uploads/" + (UPLOADS.size() + 1) + "/" + name;
        UPLOADS.put(path, file);
        return "https://a1.service.example" + path;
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

    /** Reads requests from one connection and answers each, until the client closes it. */
    private static void connection(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            for (String line; !unreachable && (line = readLine(in)) != null && !line.isEmpty() && !unreachable; ) {
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int colon = h.indexOf(':');
                    headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
                byte[] body = readBody(in, headers);
                Answer.Reply reply = answer(request[0], request[1], headers, body);
                out.write(("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error")
                        + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length
                        + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(reply.body);
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    break;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (StandInServer.class) {
                OPEN.remove(socket);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                body.write(readN(in, size));
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(readN(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int read = 0, r; read < n; read += r) {
            if ((r = in.read(b, read, n - read)) < 0) {
                throw new IOException("body cut short");
            }
        }
        return b;
    }

    private static synchronized Answer.Reply answer(String method, String target, Map<String, String> headers,
                                                    byte[] body) {
        TARGETS.add(target);
        try {
            int q = target.indexOf('?');
            String path = URLDecoder.decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"), "UTF-8");
            String host = headers.getOrDefault("host", "").replaceAll(":\\d+$", "");
            return route(new Call(host, path, q < 0 ? null : target.substring(q + 1),
                    "POST".equals(method) ? body : null, headers.get("content-type")));
        } catch (Exception e) {
            e.printStackTrace();
            return Answer.Reply.text(500, "text/plain; charset=UTF-8", String.valueOf(e));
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
        if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
            return new Answer.Reply(200, "image/png", UPLOADS.containsKey(path) ? UPLOADS.get(path) : png(path));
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
        // Signed over all parameters, or over the query alone when a form body is posted too, or
        // over the query as sent when a value was encoded by the app itself (a link's "url").
        return signs(call.pairs, auth) || signs(call.pairs.subList(0, call.queryCount), auth)
                || signs(call.rawQueryPairs, auth);
    }

    private static boolean signs(List<String[]> all, String auth) {
        List<String[]> pairs = new ArrayList<>();
        for (String[] p : all) {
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
