/*
 * Stand-in for the app's backend (not part of the app): starts an HTTPS server on 127.0.0.1 that
 * answers api.<endpoint> (REST under /v2, GraphQL at /graphql, uploaded files under /files) and
 * events.<endpoint>. At start it makes a self-signed certificate for those names with keytool,
 * writes a PKCS12 trust store for the app's JVM, and a hosts file <data>/hosts mapping the names to
 * 127.0.0.1 (stubs/server/hosts maps the default host standin.test), for -Djdk.net.hosts.file.
 */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;

public final class Main {
    static final ObjectMapper JSON = new ObjectMapper();
    private static volatile String apiBase = "https://api.standin.test";

    public final String endpoint;
    public final Path trustStore;
    public final String trustStorePassword;
    final Store store;
    private final Rest rest;
    private final HttpsServer server;

    private Main(String host, int port, Path data) throws Exception {
        Files.createDirectories(data);
        trustStorePassword = "standin";
        Path keyStore = data.resolve("server.p12");
        trustStore = data.resolve("truststore.p12");
        makeCertificate(host, keyStore, trustStore, data.resolve("server.cer"), trustStorePassword);
        writeHosts(data.resolve("hosts"), host);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) { ks.load(in, trustStorePassword.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, trustStorePassword.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        try (InputStream in = Main.class.getResourceAsStream("settings.json")) {
            InputStream src = in != null ? in : Files.newInputStream(settingsFile());
            @SuppressWarnings("unchecked")
            Map<String, Object> settings = JSON.readValue(src, Map.class);
            store = new Store(settings);
        }
        // The app's clients keep idle connections for up to 5 minutes and do not retry on a closed
        // one; the JDK server would close them after 30 seconds, and any beyond its 200th idle one
        // at once (a test run's many clients pass that). Read once, before the first server.
        System.setProperty("sun.net.httpserver.idleInterval", System.getProperty("sun.net.httpserver.idleInterval", "600"));
        System.setProperty("sun.net.httpserver.maxIdleConnections", System.getProperty("sun.net.httpserver.maxIdleConnections", "5000"));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        rest = new Rest(store);
        server.createContext("/", ex -> {
            try {
                rest.handle(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                Rest.send(ex, 500, Map.of("code", "general_error", "message", String.valueOf(t)), Map.of());
            } finally {
                ex.close();
            }
        });
        server.start();
        endpoint = host + ":" + server.getAddress().getPort();
        apiBase = "https://api." + endpoint;
        Properties p = new Properties();
        p.setProperty("endpoint", endpoint);
        p.setProperty("port", String.valueOf(server.getAddress().getPort()));
        p.setProperty("truststore", trustStore.toAbsolutePath().toString());
        p.setProperty("truststore_password", trustStorePassword);
        p.setProperty("hosts_file", data.resolve("hosts").toAbsolutePath().toString());
        try (Writer w = Files.newBufferedWriter(data.resolve("standin.properties"))) { p.store(w, "stand-in backend"); }
    }

    /**
     * Starts the stand-in: host is the endpoint's host (the app's endpoint setting becomes
     * "host:port"), port 0 takes a free port, data holds the certificate files.
     */
    public static Main start(String host, int port, Path data) throws Exception {
        return new Main(host, port, data);
    }

    private static Main shared;

    /**
     * One server for the whole test JVM (host standin.test, a free port, certificate files in
     * target/standin or -Dstandin.data), started on first use; this JVM trusts it.
     */
    public static synchronized Main shared() throws Exception {
        if (shared == null) {
            shared = start(System.getProperty("standin.host", "standin.test"), 0,
                Paths.get(System.getProperty("standin.data", "target/standin")));
            shared.trustInThisJvm();
        }
        return shared;
    }

    /** The app's endpoint setting for this server: "host:port". */
    public String endpoint() { return endpoint; }

    /** Makes this JVM trust the stand-in's certificate (for clients built after this call). */
    public void trustInThisJvm() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", trustStore.toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ts = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(trustStore)) { ts.load(in, trustStorePassword.toCharArray()); }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(ctx);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }

    /** Asks apps older than version to update (their answers carry the upgrade message); null asks none. */
    public void recommendClientVersion(String version) { rest.recommendedVersion = version; }

    /** Offers teachers with a class the new-user experience until they answer it (or stops offering it). */
    public void offerNewUserExperience(boolean offer) { rest.offerNewUserExperience = offer; }

    /** The quick promotion every user finds in the quick promotions inventory (null: none). */
    public void offerQuickPromotion(java.util.Map<String, Object> promotion) { rest.quickPromotion = promotion; }

    /** How many people each class may hold before its sending is limited (5000 at start). */
    public void limitClassPeopleTo(int people) { synchronized (store) { store.peopleLimit = people; } }

    /** Leaves the account of an address without a password, as a Google sign-up does (the password need). */
    public void dropPassword(String login) { synchronized (store) { store.findByLogin(login).password = null; } }

    /** Logs a call of the user (by id) to the chat's other members through the phone service, seconds long; the call's uuid. */
    public String recordCall(String chatUuid, long callerId, int seconds) {
        synchronized (store) { return store.call(store.users.get(callerId), store.streams.get(chatUuid), seconds).uuid; }
    }

    /** Makes the chat a coaching chat of its members, as the coaching service pairs a coach and a teacher. */
    public void coach(String chatUuid) { synchronized (store) { store.coachingChats.add(chatUuid); } }

    /** Turns a feature flag on for the user of an address (the flag's name as the app knows it, e.g. android.home_people_refresh). */
    public void turnOn(String login, String feature) { synchronized (store) { store.findByLogin(login).features.put(feature, true); } }

    /** Asks the user of an address to confirm their classes against the roster (the roster_confirm need). */
    /** As if the user had finished linking an outside account of this provider through its sign-in page. */
    public void link(String login, String provider) { synchronized (store) { store.findByLogin(login).linkedProviders.add(provider); } }

    public void askRosterConfirm(String login) { synchronized (store) { store.findByLogin(login).rosterConfirm = true; } }

    /** The last verification code sent to an address (what the user would read in the message). */
    public String codeSentTo(String address) {
        synchronized (store) {
            Store.Code c = store.latestCodeFor(address);
            return c == null ? null : c.code();
        }
    }

    /** The headers of the last request the server got for method and path (e.g. "GET", "/v2/user"), or null. */
    public Map<String, List<String>> headersOfLast(String method, String path) {
        return rest.lastHeaders.get(method + " " + path);
    }

    /** Makes messages to an address come back with a reason (the failed deliveries of a summary). */
    public void bounce(String address, String reason) {
        synchronized (store) { store.delivery.bounces.put(address.toLowerCase(java.util.Locale.ROOT), reason); }
    }

    /** The CSV reports of deliveries asked for so far (email, type, item uuid), oldest first. */
    public List<Map<String, Object>> deliveryReports() {
        synchronized (store) { return new ArrayList<>(store.delivery.reports); }
    }

    /** The bug reports filed so far (title, description, project, reporter, file uuid), oldest first. */
    public List<Map<String, Object>> bugReports() {
        synchronized (store) { return new ArrayList<>(rest.bugs.reports); }
    }

    public void stop() { server.stop(0); }

    static String fileUrl(Store.FileRec f) { return apiBase + "/files/" + f.uuid; }

    static String apiBase() { return apiBase; }

    /** A class avatar: a plain square of the class's color, served under /avatars. */
    static String avatarUrl(String color) { return apiBase + "/avatars/" + color.replace("#", "") + ".png"; }

    private static Path settingsFile() {
        Path p = Paths.get(System.getProperty("standin.settings", "stubs/server/src/standin/settings.json"));
        return Files.exists(p) ? p : Paths.get("src/standin/settings.json");
    }

    /** Makes the certificate once per data folder and host; later starts reuse it. */
    private static synchronized void makeCertificate(String host, Path keyStore, Path trustStore, Path cer, String pw) throws Exception {
        Path stamp = keyStore.resolveSibling("server.host");
        if (Files.exists(trustStore) && Files.exists(stamp) && Files.readString(stamp).equals(host)) return;
        for (Path p : List.of(keyStore, trustStore, cer, stamp)) Files.deleteIfExists(p);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        String san = "SAN=dns:api." + host + ",dns:events." + host + ",dns:localhost,ip:127.0.0.1";
        run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
            "-dname", "CN=api." + host, "-ext", san, "-keystore", keyStore.toString(), "-storetype", "PKCS12",
            "-storepass", pw, "-keypass", pw);
        run(keytool, "-exportcert", "-rfc", "-alias", "standin", "-keystore", keyStore.toString(), "-storepass", pw,
            "-file", cer.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cer.toString(),
            "-keystore", trustStore.toString(), "-storetype", "PKCS12", "-storepass", pw);
        Files.writeString(stamp, host);
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + " failed: " + out);
    }

    /** Adds "127.0.0.1 api.host events.host localhost" to a hosts file unless it is there. */
    private static synchronized void writeHosts(Path file, String host) throws IOException {
        String line = "127.0.0.1 api." + host + " events." + host + " localhost";
        List<String> lines = Files.exists(file) ? new ArrayList<>(Files.readAllLines(file)) : new ArrayList<>();
        if (lines.contains(line)) return;
        lines.add(line);
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Files.write(file, lines);
    }

    public static void main(String[] args) throws Exception {
        String host = "standin.test";
        int port = 8443;
        Path data = Paths.get("target/standin");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--host" -> host = args[i + 1];
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--data" -> data = Paths.get(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Main m = start(host, port, data);
        System.out.println("[standin] listening on https://api." + m.endpoint + " (127.0.0.1)");
        System.out.println("[standin] app endpoint setting: " + m.endpoint);
        System.out.println("[standin] client JVM: -Djdk.net.hosts.file=" + data.resolve("hosts").toAbsolutePath()
            + " -Djavax.net.ssl.trustStore=" + m.trustStore.toAbsolutePath()
            + " -Djavax.net.ssl.trustStorePassword=" + m.trustStorePassword + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    static String readBody(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }
}
