// Stand-in for the school's office server: a small working copy of its back-end that runs on this
// machine, so the app and its tests have something real to talk to.
// This file is the core: HTTPS on 127.0.0.1, routing under /remote/, token sessions, seed loading,
// ids, paging and the JSON reply helpers. Each area of the office lives in its own class.
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OfficeServer {

    /** One path's work: reads the request, returns the whole reply object. */
    public interface Route {
        JSONObject handle(Req req) throws Exception;
    }

    /** What a token stands for. */
    static class Session {
        final int userId;
        final String udid;

        Session(int userId, String udid) {
            this.userId = userId;
            this.udid = udid;
        }
    }

    /** The code ReloadDialogHelper takes as "log in again". */
    static final int RELOGIN = -1;

    /** The server's key and certificate for 127.0.0.1, made once by keytool; the phone trusts it. */
    public static final Path KEY_STORE = Paths.get("target/office-server.p12");
    public static final String KEY_STORE_PASSWORD = "office-stand-in";

    final JSONObject seed;
    final Path seedDir;
    private final HttpsServer http;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private int lastId = 1000;

    final Accounts accounts;
    final Messages messages;
    final OrgFiles files;

    private OfficeServer(int port, Path seedFile) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        seedDir = seedFile.toAbsolutePath().getParent();
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/remote/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        accounts = new Accounts(this);
        messages = new Messages(this);
        files = new OrgFiles(this);
        new Announcements(this);
        new Documents(this);
        new Notices(this);
        new Tasks(this);
        new Assets(this);
        new Attendance(this);
        new MoralEducation(this);
    }

    private static SSLContext sslContext() throws IOException {
        char[] password = KEY_STORE_PASSWORD.toCharArray();
        try {
            if (!Files.exists(KEY_STORE)) {
                Files.createDirectories(KEY_STORE.toAbsolutePath().getParent());
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "office", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                        "-keystore", KEY_STORE.toString(), "-storepass", KEY_STORE_PASSWORD).inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool could not make " + KEY_STORE);
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(KEY_STORE)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    public static OfficeServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/server/seed.json"));
    }

    public static OfficeServer start(int port, Path seedFile) throws IOException {
        OfficeServer server = new OfficeServer(port, seedFile);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        OfficeServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Office stand-in server on https://127.0.0.1:" + server.port() + "/remote/"
                + "  (app: -Doffice.server=127.0.0.1:" + server.port() + ")");
    }

    /** A path (under /remote/) that needs a valid token. */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path that is answered without a token (log-in and password recovery). */
    void openRoute(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/remote/".length());
        try {
            if (path.startsWith("files/")) {
                synchronized (this) {
                    files.download(ex, path.substring("files/".length()));
                }
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "application/json;charset=UTF-8", fail(0, "no such path: " + path));
                return;
            }
            Req req = new Req(ex);
            JSONObject reply;
            synchronized (this) {
                req.session = sessions.get(req.str("token"));
                reply = open.contains(path) || req.session != null ? route.handle(req) : fail(RELOGIN, "登录已失效，请重新登录");
            }
            send(ex, 200, "application/json;charset=UTF-8", reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", fail(0, "server error: " + e));
        }
    }

    static void send(HttpExchange ex, int status, String type, JSONObject reply) throws IOException {
        // Seed objects may appear more than once in a reply: write them out each time, not as $ref.
        byte[] body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, status, type, body);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- sessions ----

    String openSession(int userId, String udid) {
        // A log-in on another device ends the user's sessions there.
        sessions.values().removeIf(s -> s.userId == userId && !Objects.equals(s.udid, udid));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(userId, udid));
        return token;
    }

    void closeSession(String token) {
        sessions.remove(token);
    }

    // ---- ids, dates, seed ----

    String nextId() {
        return String.valueOf(++lastId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    JSONArray seedList(String key) {
        return seed.getJSONArray(key);
    }

    // ---- replies ----

    static JSONObject ok(String tip) {
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("tip", tip);
        return o;
    }

    static JSONObject ok(String tip, Object content) {
        JSONObject o = ok(tip);
        o.put("content", content);
        return o;
    }

    static JSONObject fail(int code, String tip) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("tip", tip);
        return o;
    }

    /** {list:[...]} holding the requested page (pagenumber from 1) of the whole list. */
    static JSONObject page(Req req, List<?> all, int size) {
        int page = Math.max(1, req.intParam("pagenumber", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject content = new JSONObject(true);
        content.put("pagenumber", String.valueOf(page));
        content.put("list", new ArrayList<Object>(all.subList(from, to)));
        return content;
    }

    static JSONObject list(List<?> items) {
        JSONObject content = new JSONObject(true);
        content.put("list", items);
        return content;
    }
}
