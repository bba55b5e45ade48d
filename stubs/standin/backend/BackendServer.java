// Stand-in for the game's backend (not the real server): one small HTTP server on 127.0.0.1 plus the chat socket.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every path of inventory/SERVER_API.md that the present client code names (chat IM and open
 * gateway, upload side channel, web SDK, ad slots, data collector, payment) from one port, every gateway at
 * the root. Answers are computed from the requests and kept in memory; FAQ, entries, menus, buttons
 * and goods come from data.json. Business errors go in the envelope's code, always with HTTP 200.
 */
public class BackendServer {
    static final int OK = 20000, BAD_REQUEST = 400001, TOKEN_INVALID = 90012, FORMAT_UNSUPPORTED = 180039, ORDER_VERIFIED = 110055;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One route: gets the request, returns the envelope's data (or a Raw / Top reply), or throws Fail. */
    interface Route { Object handle(Req r) throws Exception; }

    /** A business error: HTTP 200 with this code in the envelope. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        JsonObject data;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** A reply that is not a JSON envelope (stored files, web pages). */
    record Raw(int status, String type, byte[] bytes) {}

    /** An envelope whose data fields are also copied to the root (sync_time reads them there). */
    record Top(JsonObject data) {}

    static final class Session {
        final String id;
        String name, head, chatId;
        Session(String id) { this.id = id; }
    }

    static final class Chat {
        final String id;
        String session, lang = "en";
        long seq;
        int rollbacks;
        boolean human;
        final List<Msg> msgs = new ArrayList<>();
        Chat(String id, String session) { this.id = id; this.session = session; }
    }

    static final class Msg {
        String id, sender, receiver, text;
        long seq, time;
        int type, contentType = 1, status, read, delivered;
        Long relationSeq;
        Msg reply;
    }

    /** The one route table: path (no leading slash; "x/*" matches every path under x/) to handler. */
    final Map<String, Route> routes = new LinkedHashMap<>();
    final JsonObject data, clientConfig;
    final Map<String, String> authTokens = new HashMap<>();
    final Map<String, Session> imTokens = new HashMap<>(), sessions = new HashMap<>();
    final Map<String, Chat> chats = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JsonObject> payOrders = new HashMap<>();
    final Map<String, JsonElement> saved = new HashMap<>();
    final Map<String, Integer> counters = new TreeMap<>();
    final List<String> collectorEvents = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    ChatSocket socket;
    final ChatRobot robot = new ChatRobot(this);

    BackendServer(JsonObject data, JsonObject clientConfig) {
        this.data = data;
        this.clientConfig = clientConfig;
        registerRoutes();
        if (data.has("files")) data.getAsJsonObject("files").entrySet().forEach(e -> files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
    }

    private void registerRoutes() {
        routes.put("", r -> obj("server", "standin", "time", System.currentTimeMillis()));
        // Chat IM gateway (SERVER_API.md section 3)
        routes.put("api/session/v2", this::sessionLogin);
        routes.put("api/chat/customer", this::chatLogin);
        routes.put("api/chat/customer/unread", r -> obj("unread", session(r).chatId == null ? 0 : ownChat(r).msgs.stream().filter(m -> !m.sender.equals(session(r).id) && m.read == 0 && m.type != 16).count()));
        routes.put("api/message/records", this::records);
        routes.put("api/message/chat/records", this::recordsFrom);
        routes.put("api/session/batch/info", this::sessionsInfo);
        routes.put("api/message/read-receipt", this::readReceipt);
        routes.put("api/message/offline-push", this::offlinePush);
        routes.put("api/message/unread", r -> { markRead(ownChat(r), session(r).id, null); return null; });
        routes.put("api/session/head", this::head);
        routes.put("api/emoji/system", r -> obj("emojis", data.get("emojis")));
        routes.put("api/emoji/source", r -> new Raw(200, "font/ttf", new byte[0]));
        routes.put("api/info/game", r -> save("game:" + session(r).id, r.json()));
        routes.put("api/storage/aws/upload", r -> { session(r); return upload(r); });
        routes.put("api/storage/aws/load", r -> { session(r); return uploaded(r, str(r.json(), "resource_key")); });
        // Chat open gateway (section 4); customer/* and cst/* also need a known Xh-Auth-Token (see serve)
        routes.put("common/sdk_init", this::sdkInit);
        routes.put("common/sdk_refresh", this::sdkInit);
        routes.put("customer/app/config", r -> obj("item", data.get("app_config")));
        routes.put("customer/chat/emoji", r -> obj("items", data.get("emoji_sets")));
        routes.put("customer/device/token", r -> save("fcm:" + str(r.json(), "player_id"), r.json()));
        routes.put("customer/finished/complaint", r -> save("robot-comment:" + chatOf(r.json()).id, r.json()));
        routes.put("customer/complaint/change/lang", r -> { chatOf(r.json()).lang = need(r.json(), "language_code"); return null; });
        routes.put("customer/workflow/rollback", r -> obj("workflow_story_data", robot.rollback(chatOf(r.json()), num(r.json(), "rollback", 0) > 0)));
        routes.put("customer/transfer/human", this::transferHuman);
        routes.put("customer/identity/bind", this::identityBind);
        routes.put("customer/msg/click", r -> { count("msg clicks"); robot.clicked(r.json()); return null; });
        routes.put("customer/flow/like", r -> { saved.put("like:" + need(r.json(), "msg_id"), get(r.json(), "type")); return obj("like_type", get(r.json(), "type")); });
        routes.put("customer/flow/like/info", r -> { JsonElement t = saved.get("like:" + need(r.json(), "msg_id")); return obj("like_type", t == null ? 0 : t); });
        routes.put("customer/chat/btn/list", r -> obj("button_list", data.get("buttons")));
        routes.put("customer/sdk/menu", r -> obj("items", robot.menus(r.json())));
        routes.put("customer/sdk/menu/click", this::menuClick);
        routes.put("customer/submit/msg/view", r -> { robot.submitted(need(r.json(), "msg_id"), str(r.json(), "submit_data")); return save("view:" + need(r.json(), "msg_id"), r.json().get("submit_data")); });
        routes.put("customer/get/msg/view", this::msgViews);
        routes.put("customer/datainterface/card/send", this::sendCard);
        routes.put("customer/datainterface/info", this::goods);
        routes.put("customer/comment", this::comment);
        routes.put("customer/comment/info", r -> obj("items", saved.get("comment:" + need(r.json(), "order_id"))));
        routes.put("customer/push/welcome/msg", r -> { agentSay(chatOf(r.json()), data.getAsJsonObject("agent").get("welcome").getAsString()); return null; });
        routes.put("customer/entry/code", r -> obj("item", entry(str(r.json(), "entrance_code"))));
        routes.put("customer/entry/list", r -> obj("items", data.get("entries")));
        routes.put("customer/entry/use", this::entryUse);
        routes.put("customer/complaint/status", this::complaintStatus);
        routes.put("customer/forms/player/reject", r -> save("view:" + need(r.json(), "msg_id"), GSON.toJsonTree(r.json().toString())));
        routes.put("customer/entry/faq/category", this::faqCategory);
        routes.put("customer/faq/search/click", r -> obj("items", faqSearch(r, str(r.json(), "keyword"))));
        routes.put("customer/hook/device", r -> save("device:" + chatOf(r.json()).id, r.json()));
        routes.put("customer/public/upload", this::upload);
        routes.put("cst/faq/category", this::faqCategories);
        routes.put("cst/faq/list", this::faqList);
        routes.put("cst/faq/info", this::faqInfo);
        routes.put("cst/faq/search", r -> obj("iterms", faqSearch(r, str(r.json(), "keywords"))));
        routes.put("cst/faq/update", this::faqVote);
        routes.put("cst/faq/smart/search", this::faqSmart);
        // Upload / download side channel (section 5) and the pages URLs point at
        routes.put("files/*", this::file);
        routes.put("web/*", r -> new Raw(200, "text/html; charset=utf-8", ("<html><body><h1>" + r.path + "</h1><pre>"
                + new String(r.body, StandardCharsets.UTF_8).replace("<", "&lt;") + "</pre></body></html>").getBytes(StandardCharsets.UTF_8)));
        // Web SDK (section 9) and ad slots (section 10)
        routes.put("sdk_manager/common/conf/value", r -> obj("value", r.base + "web/" + need(r.json(), "module_code")));
        routes.put("sdk_manager/sdk_activity/submit", r -> save("activity:" + UUID.randomUUID(), r.json()));
        routes.put("sdk_manager/device_level/match", r -> obj("level_code", deviceLevel(r.json())));
        routes.put("sdk_manager/ad/slot/conf", this::adSlots);
        // Data collector (section 11)
        routes.put("system/config", this::collectorConfig);
        routes.put("system/sync_time", r -> new Top(obj("milli", System.currentTimeMillis(), "ip_info",
                obj("ip", r.ex.getRemoteAddress().getAddress().getHostAddress()))));
        routes.put("sdk/collector/event", r -> collect(r, false));
        routes.put("sdk/collector/user", r -> collect(r, true));
        // Account backend (gamecenter NetWorkUtil / PublicVM, section 7; the paths are NetWorkUtil's constants)
        routes.put("gc/device_id", r -> obj("inner_device_id", "sd" + hash(device(r))));
        routes.put("gc/language_conf", r -> obj("game_language_conf", data.get("languages")));
        routes.put("gc/risk", r -> obj("device_is_risk_control", "emulator".equals(str(r.json(), "device_os")),
                "account_is_risk_control", false, "ip_is_risk_control", false, "role_is_risk_control", false));
        routes.put("gc/mda", r -> obj("country", "LOCAL", "ip", r.ex.getRemoteAddress().getAddress().getHostAddress(),
                "used", count("mda " + device(r), 0), "popup", count("mda " + device(r), 1) == 1));
        routes.put("gc/login", r -> account(key("device", device(r)), r));
        routes.put("gc/return_life", r -> { accountKeys.remove("device:" + device(r)); return account(key("device", device(r)), r); });
        routes.put("gc/switch_account", r -> account(third(r.json()), r));
        routes.put("gc/bind", r -> bind(me(r), third(r.json()), r.json()));
        routes.put("gc/unbind", r -> unbind(me(r), num(r.json(), "identity_type", 0)));
        routes.put("gc/auth_third", r -> { if (!accountKeys.containsKey(third(r.json())) || accountKeys.get(third(r.json())) != me(r)) throw new Fail(110043, "not bound"); return me(r); });
        routes.put("gc/bind_info", r -> me(r));
        routes.put("gc/create_role", r -> role(me(r), r.json()));
        routes.put("gc/change_role", r -> role(me(r), r.json()));
        routes.put("gc/switch_role", r -> role(me(r), r.json()));
        routes.put("gc/server_list", r -> obj("list", servers.values()));
        routes.put("gc/server_status", r -> servers.getOrDefault(need(r.json(), "server_id"), obj("server_id", str(r.json(), "server_id"), "status", 1)));
        routes.put("gc/check_version", r -> obj("version_no", latest(str(r.json(), "version_no")), "need_update", !latest(str(r.json(), "version_no")).equals(str(r.json(), "version_no"))));
        routes.put("gc/activity_list", r -> obj("list", data.get("activities"), "server_id", str(r.json(), "server_id")));
        routes.put("gc/fb_friends", r -> obj("list", accounts.values().stream().filter(a -> bound(a, 3) != null && a != me(r))
                .map(a -> obj("account_id", a.get("account_id"), "game_id", a.get("game_id"), "identity_credential", bound(a, 3).get("identity_credential"), "name", bound(a, 3).get("name"))).toList()));
        routes.put("gc/email_code", r -> { count("email code " + need(r.json(), "email"), 1);
                System.out.println("[standin] email code for " + str(r.json(), "email") + ": " + emailCode(str(r.json(), "email"))); return obj("interval_second", 60); });
        routes.put("gc/email_is_bind", r -> obj("is_bind", accountKeys.containsKey(key("email", need(r.json(), "email"))) ? 1 : 0));
        routes.put("gc/email_bind", r -> { code(r.json(), "verify_code"); JsonObject a = bind(me(r), key("email", need(r.json(), "email")), obj("identity_type", 10, "email", str(r.json(), "email")));
                passwords.put(str(r.json(), "email"), need(r.json(), "password")); return a; });
        routes.put("gc/email_unbind", r -> { code(r.json(), "verify_code"); return unbind(me(r), 10); });
        routes.put("gc/email_login", this::emailLogin);
        routes.put("gc/email_reset", r -> { code(r.json(), "credential"); emailAccount(r.json()); passwords.put(str(r.json(), "email"), need(r.json(), "new_password")); return null; });
        routes.put("gc/submit", r -> save("submit:" + UUID.randomUUID(), r.json()));
        routes.put("gc/data_report", r -> save("report:" + UUID.randomUUID(), r.json()));
        routes.put("gc/message_status", r -> save("message:" + need(r.json(), "message_id"), r.json()));
        // Payment (section 8; the paths are payment.http.HttpUtils' constants)
        routes.put("pay/product_ids", this::payProducts);
        routes.put("pay/order/create", r -> payOrder(r, false));
        routes.put("pay/order/create_ibt", r -> payOrder(r, true));
        routes.put("pay/order/verify", r -> payVerify(r.json(), need(r.json(), "sys_order_id")));
        routes.put("pay/order/verify_batch", this::payVerifyBatch);
        routes.put("pay/order/coins_status", r -> obj("sys_order_id", payOrder(need(r.json(), "sys_order_id")).get("sys_order_id"), "pay_status", 0));
    }

    // ---------------------------------------------------------------- start, stop, main

    /** Starts both listeners on 127.0.0.1 (port 0 picks a free one) and returns once they accept connections. */
    public static BackendServer start(int httpPort, int wsPort) {
        try {
            JsonObject data, config = new JsonObject();
            try (InputStream in = open("standin.data", "stubs/standin/backend/data.json", "/standin/backend/data.json")) {
                data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            try (InputStream in = open("standin.clientConfig", "src/main/assets/starrycloud-client-config.json", "/assets/starrycloud-client-config.json")) {
                config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (FileNotFoundException e) {
                System.err.println("[standin] no client config, collector events stay encrypted: " + e.getMessage());
            }
            BackendServer s = new BackendServer(data, config);
            // the picture of the custom emoji set in data.json
            try (InputStream in = open("standin.emoji", "stubs/standin/backend/wave.png", "/standin/backend/wave.png")) {
                s.files.put("emoji/wave.png", in.readAllBytes());
            }
            InetAddress local = InetAddress.getByName("127.0.0.1");
            s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; });
            s.http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
            s.http.createContext("/", s::serve);
            s.http.setExecutor(s.pool);
            s.http.start();
            try {
                s.socket = new ChatSocket(s, new InetSocketAddress(local, wsPort), sslContext());
                s.socket.startAndWait();
            } catch (Exception e) {
                s.http.stop(0);
                s.pool.shutdownNow();
                throw e;
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend failed to start: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int wsPort() { return socket.getPort(); }

    /** Names of the data-collector events decrypted so far, in arrival order. */
    public synchronized List<String> collectorEvents() { return new ArrayList<>(collectorEvents); }

    /** Request and event counters: "http &lt;path&gt;", "ws type &lt;n&gt;", "collector events", "collector undecryptable", ... */
    public synchronized Map<String, Integer> counters() { return new TreeMap<>(counters); }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 18443);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            System.out.println("[standin] collector events: " + s.collectorEvents().size() + " " + s.collectorEvents() + "; counters " + s.counters());
            s.stop();
        }));
        System.out.println("[standin] backend stand-in ready: http://127.0.0.1:" + s.httpPort() + "/ and wss://127.0.0.1:" + s.wsPort() + "/ws");
        Thread.currentThread().join();
    }

    static InputStream open(String property, String path, String resource) throws IOException {
        String p = System.getProperty(property);
        if (p != null) return new FileInputStream(p);
        if (new File(path).isFile()) return new FileInputStream(path);
        InputStream in = BackendServer.class.getResourceAsStream(resource);
        if (in == null) throw new FileNotFoundException(path + " (set -D" + property + "=<file>)");
        return in;
    }

    static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = open("standin.keystore", "stubs/standin/backend/standin.p12", "/standin/backend/standin.p12")) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Req {
        final HttpExchange ex;
        final String path, method, base;
        final byte[] body;
        private JsonObject json;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            this.path = path;
            this.method = ex.getRequestMethod();
            this.body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            this.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** The body as a JSON object; an empty or non-object body gives an empty object. */
        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }
    }

    private void serve(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            Req r = new Req(ex, path);
            Object out;
            synchronized (this) {
                count("http " + path);
                Route route = routes.get(path);
                if (route == null && path.contains("/")) route = routes.get(path.substring(0, path.indexOf('/')) + "/*");
                try {
                    if (route == null) throw new Fail(BAD_REQUEST, "no such path: " + path);
                    if ((path.startsWith("customer/") || path.startsWith("cst/")) && !authTokens.containsKey(String.valueOf(r.header("Xh-Auth-Token"))))
                        throw new Fail(TOKEN_INVALID, "auth token invalid");
                    out = route.handle(r);
                } catch (Fail f) {
                    out = f;
                } catch (Exception e) {
                    out = new Fail(BAD_REQUEST, "bad request: " + e);
                }
            }
            if (out instanceof Raw raw) {
                reply(ex, raw.status(), raw.type(), raw.bytes());
                return;
            }
            JsonObject env = new JsonObject();
            int code = out instanceof Fail f ? f.code : OK;
            String message = out instanceof Fail f ? f.getMessage() : "success";
            env.addProperty("code", code);
            env.addProperty("message", message);
            env.addProperty("msg", message);
            if (out instanceof Top top) {
                top.data().entrySet().forEach(e -> env.add(e.getKey(), e.getValue()));
                out = top.data();
            }
            if (!(out instanceof Fail) && out != null) env.add("data", GSON.toJsonTree(out));
            if (out instanceof Fail f && f.data != null) env.add("data", f.data);
            if (r.header("Request-Id") != null) env.addProperty("request_id", r.header("Request-Id"));
            if (code != OK) System.err.println("[standin] " + path + " -> " + code + " " + message);
            String key = r.header("Key");
            if (env.has("data") && key != null && !key.isEmpty()) ex.getResponseHeaders().set("Sign", sign(key, GSON.toJson(env.get("data")).replace("{base}", r.base)));
            reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The Sign header of an answer: Base64 HMAC-SHA256 of its data text, keyed by the caller's Key header (none without a key). */
    static String sign(String key, String data) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    synchronized void count(String key) { counters.merge(key, 1, Integer::sum); }

    private JsonObject save(String key, JsonElement value) {
        saved.put(key, value);
        return null;
    }

    // ---------------------------------------------------------------- JSON helpers

    /** Finds a member by name, ignoring case, '_' and '-', so chat_id, chatId and ChatID all match. */
    static JsonElement get(JsonObject o, String name) {
        if (o == null) return null;
        String want = norm(name);
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (norm(e.getKey()).equals(want) && !e.getValue().isJsonNull()) return e.getValue();
        return null;
    }

    static String norm(String key) { return key.replace("_", "").replace("-", "").toLowerCase(); }

    static String str(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static long num(JsonObject o, String name, long otherwise) {
        try {
            String s = str(o, name);
            return s == null || s.isEmpty() ? otherwise : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String need(JsonObject o, String name) {
        String s = str(o, name);
        if (s == null || s.isEmpty()) throw new Fail(BAD_REQUEST, name + " is required");
        return s;
    }

    static List<String> strings(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = get(o, name);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        return out;
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2)
            if (pairs[i + 1] != null) o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8; i++) b.append(String.format("%02x", d[i]));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    // ---------------------------------------------------------------- accounts (gc/...)

    /** Accounts by id (their AccountInfo JSON), and the keys that lead to them: device:, email:, third:, token:. */
    final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, JsonObject> accountKeys = new HashMap<>(), servers = new TreeMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final List<String> versions = new ArrayList<>();

    static String key(String kind, String id) { return kind + ":" + id; }

    static String device(Req r) { return need(r.json().getAsJsonObject("device_info"), "device_id"); }

    /** A third-party identity: its type and the first id the provider gave (user id, else the credential). */
    static String third(JsonObject b) {
        for (String k : new String[]{"third_type", "third_id", "p_credential"})
            if (str(b, k) != null && !str(b, k).isEmpty()) return key("third", num(b, "identity_type", 0) + ":" + str(b, k));
        throw new Fail(BAD_REQUEST, "no third-party identity");
    }

    int count(String key, int by) { counters.merge(key, by, Integer::sum); return counters.get(key); }

    /** The account behind key, created on first use, with a new sdk_token. */
    private JsonObject account(String key, Req r) {
        JsonObject a = accountKeys.get(key);
        boolean created = a == null;
        if (created) {
            a = obj("account_id", 100000L + accounts.size() + 1, "game_id", get(r.json(), "game_id"), "bind_infos", new JsonArray(), "role_infos", new JsonArray());
            accounts.put(a.get("account_id").getAsLong(), a);
            // the game's login channels and its role-switch setting come with every account info
            a.add("channel_infos", data.get("channel_infos"));
            a.add("role_switch", data.get("role_switch"));
            accountKeys.put(key, a);
            if (key.startsWith("third:")) bound(a, key, r.json());
        }
        a.addProperty("is_new_account", created);
        String token = "gc" + UUID.randomUUID().toString().replace("-", "");
        accountKeys.remove(key("token", String.valueOf(str(a, "sdk_token"))));
        accountKeys.put(key("token", token), a);
        a.addProperty("sdk_token", token);
        a.addProperty("timestamp", now());
        return a;
    }

    private JsonObject me(Req r) {
        JsonObject a = accountKeys.get(key("token", String.valueOf(str(r.json(), "sdk_token"))));
        if (a == null) throw new Fail(TOKEN_INVALID, "sdk_token invalid");
        return a;
    }

    static JsonObject bound(JsonObject a, int identityType) {
        for (JsonElement e : a.getAsJsonArray("bind_infos")) if (num(e.getAsJsonObject(), "identity_type", 0) == identityType) return e.getAsJsonObject();
        return null;
    }

    private void bound(JsonObject a, String key, JsonObject b) {
        a.getAsJsonArray("bind_infos").add(obj("identity_type", num(b, "identity_type", 0), "identity_credential", key.substring(key.lastIndexOf(':') + 1),
                "name", str(b, "login_name"), "email", str(b, "email")));
    }

    private JsonObject bind(JsonObject a, String key, JsonObject b) {
        if (accountKeys.containsKey(key)) throw new Fail(110042, "already bound to an account");
        if (bound(a, (int) num(b, "identity_type", 0)) != null) throw new Fail(110042, "this account has that channel");
        accountKeys.put(key, a);
        bound(a, key, b);
        return a;
    }

    private JsonObject unbind(JsonObject a, long identityType) {
        JsonObject bind = bound(a, (int) identityType);
        if (bind == null) throw new Fail(110043, "not bound");
        a.getAsJsonArray("bind_infos").remove(bind);
        accountKeys.entrySet().removeIf(e -> e.getValue() == a && e.getKey().matches("(third:" + identityType + ":|" + (identityType == 10 ? "email:" : "-") + ").*"));
        return a;
    }

    /** roleInfo: role_id, server_id; ban_seconds bans the role and maintain_seconds puts its server under maintenance. */
    private JsonObject role(JsonObject a, JsonObject b) {
        String id = need(b, "role_id"), server = str(b, "server_id");
        JsonObject role = null;
        for (JsonElement e : a.getAsJsonArray("role_infos")) {
            e.getAsJsonObject().addProperty("is_latest", 0);
            if (id.equals(str(e.getAsJsonObject(), "role_id"))) role = e.getAsJsonObject();
        }
        if (role == null) a.getAsJsonArray("role_infos").add(role = obj("role_id", id, "server_id", server == null ? "1" : server));
        server = str(role, "server_id");
        long maintain = num(b, "maintain_seconds", 0), ban = num(b, "ban_seconds", 0);
        if (maintain > 0) servers.put(server, obj("server_id", server, "status", 2, "remain_time", maintain,
                "content", obj("title", "Server " + server, "content", "Maintenance", "start_time", now(), "end_time", now() + maintain)));
        servers.putIfAbsent(server, obj("server_id", server, "status", 1));
        if (ban > 0) role.add("ban_info", obj("ban_id", "b" + hash(id), "ban_type", 3, "baned_start", now(), "baned_end", now() + ban, "baned_remain_time", ban));
        JsonObject status = servers.get(server);
        role.add("status", status.get("status"));
        role.add("content", status.get("content"));
        role.add("remain_time", status.get("remain_time"));
        role.addProperty("is_latest", 1);
        return a;
    }

    /** The highest version number any client has named so far (numeric parts compared as numbers). */
    private String latest(String version) {
        if (version != null && !versions.contains(version)) versions.add(version);
        return versions.stream().max(Comparator.comparing((String v) -> Arrays.stream(v.split("\\D+")).filter(x -> !x.isEmpty())
                .map(x -> String.format("%012d", Long.parseLong(x))).collect(Collectors.joining(".")))).orElse("");
    }

    /** The email code is a function of the address; it must have been requested (gc/email_code) first. */
    static String emailCode(String email) { return String.valueOf(Long.parseLong(hash("code:" + email.toLowerCase()).substring(0, 8), 16) % 900000 + 100000); }

    private void code(JsonObject b, String field) {
        String email = need(b, "email");
        if (!counters.containsKey("email code " + email)) throw new Fail(110091, "no code was sent");
        if (!emailCode(email).equals(str(b, field))) throw new Fail(110093, "wrong verification code");
    }

    private JsonObject emailAccount(JsonObject b) {
        JsonObject a = accountKeys.get(key("email", need(b, "email")));
        if (a == null) throw new Fail(110043, "email not bound to the game");
        return a;
    }

    /** verify_type 1: credential is the password (5 tries, then a 10 minute freeze); 2: an email code. */
    private Object emailLogin(Req r) {
        JsonObject b = r.json(), a = emailAccount(b);
        if (num(b, "verify_type", 1) == 2) code(b, "credential");
        else if (!String.valueOf(passwords.get(str(b, "email"))).equals(str(b, "credential"))) {
            int wrong = count("email wrong " + str(b, "email"), 1);
            Fail f = new Fail(wrong >= 5 ? 110097 : 110096, "wrong password");
            f.data = obj("password_remain_cnt", Math.max(0, 5 - wrong), "password_incorrectly_cnt", wrong, "identity_freeze_time", "10 min");
            throw f;
        }
        return account(key("email", str(b, "email")), r);
    }

    // ---------------------------------------------------------------- tokens, sessions, chats

    private Object sdkInit(Req r) {
        String old = r.header("Xh-Auth-Token");
        String appKey = r.path.endsWith("sdk_init") ? "ak" + hash(need(r.json(), "sdk_code"))
                : authTokens.getOrDefault(String.valueOf(old), "ak" + hash(String.valueOf(r.header("Xh-Package-Name"))));
        String token = "at" + UUID.randomUUID().toString().replace("-", "");
        authTokens.put(token, appKey);
        return obj("token", token, "app_key", appKey);
    }

    /** The session whose IM token (from api/session/v2) is in the Token header. */
    Session session(Req r) {
        Session s = imTokens.get(String.valueOf(r.header("Token")));
        if (s == null) throw new Fail(TOKEN_INVALID, "token invalid");
        return s;
    }

    synchronized Session sessionByToken(String token) { return token == null ? null : imTokens.get(token); }

    private Object sessionLogin(Req r) {
        JsonObject b = r.json();
        Session s = sessions.get(String.valueOf(str(b, "session_id")));
        if (s == null) {
            List<String> ids = new ArrayList<>(), devices = new ArrayList<>();
            identity(b, ids, devices);
            if (ids.isEmpty()) ids = devices;
            ids.sort(null);
            String id = ids.isEmpty() ? "g" + UUID.randomUUID().toString().substring(0, 12) : "s" + hash(String.join("&", ids));
            s = sessions.computeIfAbsent(id, Session::new);
        }
        for (String key : new String[]{"name", "player_name", "play_name", "nick_name"})
            if (str(b, key) != null) s.name = str(b, key);
        String token = "it" + UUID.randomUUID().toString().replace("-", "");
        imTokens.put(token, s);
        return obj("session_id", s.id, "token", token, "head", s.head);
    }

    /** Collects the account and player ids (else the device ids; names aside) of a login body, at any depth, as key=value. */
    private static void identity(JsonObject o, List<String> ids, List<String> devices) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = norm(e.getKey());
            if (e.getValue().isJsonObject()) identity(e.getValue().getAsJsonObject(), ids, devices);
            else if (e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty() && !k.contains("name")) {
                String pair = k + "=" + e.getValue().getAsString();
                if (k.contains("account") || k.contains("player") || k.contains("playid")) ids.add(pair);
                else if (k.contains("device")) devices.add(pair);
            }
        }
    }

    private Object chatLogin(Req r) {
        Session s = session(r);
        Chat c = s.chatId == null ? null : chats.get(s.chatId);
        if (c == null) {
            c = new Chat("c" + s.id.substring(1), s.id);
            chats.put(c.id, c);
            s.chatId = c.id;
        }
        if (str(r.json(), "language_code") != null) c.lang = str(r.json(), "language_code");
        return obj("chat_id", c.id, "first_SEQ", c.msgs.isEmpty() ? 0 : c.msgs.get(0).seq, "last_SEQ", c.seq, "language_code", c.lang);
    }

    Chat chatOf(JsonObject b) {
        Chat c = chats.get(String.valueOf(str(b, "chat_id")));
        if (c == null) throw new Fail(BAD_REQUEST, "unknown chat_id");
        return c;
    }

    /** The chat named in the body (or the session's own), which must belong to the Token's session. */
    private Chat ownChat(Req r) {
        Session s = session(r);
        Chat c = chats.get(String.valueOf(str(r.json(), "chat_id") != null ? str(r.json(), "chat_id") : s.chatId));
        if (c == null || !c.session.equals(s.id)) throw new Fail(BAD_REQUEST, "unknown chat_id");
        return c;
    }

    Msg add(Chat c, String sender, int type, int contentType, String text) {
        Msg m = new Msg();
        m.seq = ++c.seq;
        m.id = "m" + c.id + "-" + m.seq;
        m.sender = sender;
        m.receiver = sender.equals(c.session) ? agentId() : c.session;
        m.type = type;
        m.contentType = contentType;
        m.text = text;
        m.time = now();
        c.msgs.add(m);
        return m;
    }

    String agentId() { return data.getAsJsonObject("agent").get("session_id").getAsString(); }

    /** Stores an agent message in the chat and pushes it to the chat's sockets as a type-2 frame. */
    Msg agentSay(Chat c, String text) {
        Msg m = add(c, agentId(), 2, 1, text);
        if (socket != null) socket.push(c, ChatSocket.frame(c, m));
        return m;
    }

    /** The stand-in's files that a message names. */
    List<String> namedFiles(String text) {
        List<String> named = new ArrayList<>();
        for (String key : data.has("files") ? data.getAsJsonObject("files").keySet() : Set.<String>of())
            if (text.contains(key.substring(key.lastIndexOf('/') + 1))) named.add(key);
        return named;
    }

    /** The agent sends, as file messages, those of the stand-in's own files (data.json "files", by key). */
    void agentSendFiles(Chat c, List<String> keys) {
        for (String key : keys) {
            String name = key.substring(key.lastIndexOf('/') + 1), type = java.net.URLConnection.guessContentTypeFromName(name);
            Msg m = add(c, agentId(), 2, 2, "<file src=\"http://127.0.0.1:" + httpPort() + "/files/" + key + "\" name=\"" + name + "\" size=\"" + files.get(key).length
                    + "\" type=\"" + (type != null ? type : "application/octet-stream") + "\" ext=\"" + name.substring(name.lastIndexOf('.') + 1) + "\">");
            if (socket != null) socket.push(c, ChatSocket.frame(c, m));
        }
    }

    static void markRead(Chat c, String reader, List<Long> seqs) {
        for (Msg m : c.msgs)
            if (!m.sender.equals(reader) && (seqs == null || seqs.contains(m.seq))) m.read = 1;
    }

    /** A stored message in the records shape (LoadOldMsg). */
    static JsonObject record(Msg m, String chatId) {
        JsonObject o = obj("chat_id", chatId, "created_time", m.time, "id", m.id, "read_number", m.read, "receipt_status", m.delivered,
                "receiver", m.receiver, "send_time", m.time, "sender", m.sender, "seq", m.seq, "status", m.status, "type", m.type,
                "content", obj("msg", m.text, "type", m.contentType), "relation_seq", m.relationSeq);
        if (m.reply != null) o.add("reply_msg", record(m.reply, chatId));
        return o;
    }

    private Object records(Req r) {
        Chat c = ownChat(r);
        JsonObject b = r.json();
        long bound = num(b, "seq", 0) > 0 ? num(b, "seq", 0) : Long.MAX_VALUE;
        boolean desc = !"false".equals(str(b, "is_desc"));
        List<JsonObject> items = new ArrayList<>();
        long skip = num(b, "start", 0), size = num(b, "size", 20);
        for (int i = c.msgs.size() - 1; i >= 0 && items.size() < size; i--)
            if (c.msgs.get(i).seq <= bound && skip-- <= 0) items.add(record(c.msgs.get(i), c.id));
        if (!desc) java.util.Collections.reverse(items);
        return obj("items", items, "total", items.size());
    }

    /** Messages from the earliest of the named message ids on (data is a plain list). */
    private Object recordsFrom(Req r) {
        Chat c = ownChat(r);
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(x -> ids.add(x.getAsString()));
            else if (norm(e.getKey()).contains("msgid") || norm(e.getKey()).contains("messageid")) ids.add(e.getValue().getAsString());
        }
        long from = c.msgs.stream().filter(m -> ids.contains(m.id)).mapToLong(m -> m.seq).min().orElse(Long.MAX_VALUE);
        return c.msgs.stream().filter(m -> m.seq >= from).map(m -> record(m, c.id)).toList();
    }

    private Object sessionsInfo(Req r) {
        session(r);
        JsonObject agent = data.getAsJsonObject("agent");
        List<JsonObject> items = new ArrayList<>();
        // the chat shows the robot/agent entry by its empty session_id
        items.add(obj("session_id", "", "name", agent.get("name"), "head", agent.get("head")));
        for (String id : strings(r.json(), "session_ids")) {
            Session s = sessions.get(id);
            // a guest's session has no name of its own
            if (s != null && !id.equals(agentId())) items.add(obj("session_id", s.id, "name", s.name != null && !s.name.isEmpty() ? s.name : data.get("guest_name"), "head", s.head));
            // the agent's own messages name it by its id
            if (id.equals(agentId())) items.add(obj("session_id", id, "name", agent.get("name"), "head", agent.get("head")));
        }
        return obj("items", items);
    }

    private Object readReceipt(Req r) {
        Session s = session(r);
        JsonElement list = get(r.json(), "message_receipts");
        if (list == null) {
            Chat c = ownChat(r);
            List<String> names = strings(r.json(), "names");
            int n = 0;
            for (Msg m : c.msgs)
                if (!m.sender.equals(s.id) && m.read == 0 && (names.isEmpty() || names.contains(m.id))) { m.read = 1; n++; }
            return obj("chat_id", c.id, "read", n);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            Chat c = chats.get(String.valueOf(str(q, "chat_id") != null ? str(q, "chat_id") : s.chatId));
            if (c == null || !c.session.equals(s.id)) continue;
            for (Msg m : c.msgs)
                if (m.seq == num(q, "seq", -1) || m.id.equals(str(q, "message_id")) || m.id.equals(str(q, "msg_id")))
                    items.add(obj("chat_id", c.id, "seq", m.seq, "message_id", m.id, "read_number", m.read));
        }
        return obj("items", items);
    }

    private Object offlinePush(Req r) {
        Session s = session(r);
        JsonElement map = get(r.json(), "chat_seq");
        if (map != null && map.isJsonObject())
            for (Map.Entry<String, JsonElement> e : map.getAsJsonObject().entrySet()) {
                Chat c = chats.get(e.getKey());
                if (c != null && c.session.equals(s.id))
                    for (Msg m : c.msgs) if (m.seq <= e.getValue().getAsLong()) m.delivered = 1;
            }
        return null;
    }

    private Object head(Req r) {
        Session s = session(r);
        String key = "head/" + s.id + ".jpg";
        files.put(key, r.body);
        s.head = r.base + "files/" + key;
        return obj("head", s.head);
    }

    private Object transferHuman(Req r) {
        Chat c = chatOf(r.json());
        if (!c.human) agentSay(c, data.getAsJsonObject("agent").get("transferred").getAsString());
        c.human = true;
        return null;
    }

    private Object identityBind(Req r) {
        Session guest = sessions.get(String.valueOf(str(r.json(), "guest_session_id")));
        Session player = sessions.get(String.valueOf(str(r.json(), "player_session_id")));
        if (guest == null || player == null) throw new Fail(BAD_REQUEST, "unknown session");
        if (player.chatId == null && guest.chatId != null) {
            player.chatId = guest.chatId;
            chats.get(guest.chatId).session = player.id;
            guest.chatId = null;
        }
        return null;
    }

    private Object complaintStatus(Req r) {
        Chat c = chatOf(r.json());
        return obj("complaint", obj("chat_id", c.id, "language_code", c.lang, "faq_search_flag", 1, "status", c.human ? 2 : 1));
    }

    // ---------------------------------------------------------------- data-file answers

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** Stores the rating of a robot's rating card; the picked keywords (sent as {content, check}) are kept as their texts, as comment/info answers them. */
    private Object comment(Req r) {
        JsonObject c = r.json().deepCopy();
        JsonElement list = c.remove("comment_list");
        if (list != null && list.isJsonArray()) {
            List<String> texts = new ArrayList<>();
            list.getAsJsonArray().forEach(e -> texts.add(e.isJsonObject() ? str(e.getAsJsonObject(), "content") : e.getAsString()));
            c.add("comment_list", GSON.toJsonTree(texts));
        }
        return save("comment:" + robot.commented(c), c);
    }

    private Object menuClick(Req r) {
        chatOf(r.json());
        if (find("menus", "menu_id", str(r.json(), "menu_id")) == null) throw new Fail(BAD_REQUEST, "unknown menu_id");
        count("menu clicks " + str(r.json(), "menu_id"));
        return null;
    }

    private Object msgViews(Req r) {
        List<JsonObject> views = new ArrayList<>();
        for (String id : strings(r.json(), "msg_ids"))
            if (saved.containsKey("view:" + id)) views.add(obj("msg_id", id, "status", 2, "submit_data", saved.get("view:" + id)));
            else if (robot.pending(id)) views.add(obj("msg_id", id, "status", 1));
        return obj("msg_view", views);
    }

    private JsonObject entry(String code) { return find("entries", "entry_code", code); }

    private Object entryUse(Req r) {
        String code = str(r.json(), "entry_code") != null ? str(r.json(), "entry_code") : str(r.json(), "entrance_code");
        if (entry(code) == null) throw new Fail(BAD_REQUEST, "unknown entry code");
        count("entry uses " + code);
        return null;
    }

    /** A question as the player (the auth token) sees it, with the player's vote (0: none, 1 helpful, 2 not, 3 only read). */
    private JsonObject question(Req r, JsonObject q, JsonObject category) {
        JsonObject o = q.deepCopy();
        o.add("category_id", category.get("id"));
        o.add("title", q.get("question"));
        o.addProperty("is_faq", 1);
        o.addProperty("is_have", 1);
        JsonElement vote = saved.get(voteKey(r, q));
        o.addProperty("record_status", vote == null ? 0 : vote.getAsJsonObject().get("option_type").getAsInt());
        return o;
    }

    private List<JsonObject> questions(Req r, JsonObject category) {
        List<JsonObject> out = new ArrayList<>();
        category.getAsJsonArray("items").forEach(q -> out.add(question(r, q.getAsJsonObject(), category)));
        return out;
    }

    private JsonObject faqCategory(long id) {
        for (JsonElement e : data.getAsJsonArray("faq"))
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        throw new Fail(BAD_REQUEST, "unknown FAQ category");
    }

    /** A question with its category, by FAQ id. */
    JsonObject[] faqItem(long id) {
        for (JsonElement c : data.getAsJsonArray("faq"))
            for (JsonElement q : c.getAsJsonObject().getAsJsonArray("items"))
                if (q.getAsJsonObject().get("id").getAsLong() == id) return new JsonObject[]{q.getAsJsonObject(), c.getAsJsonObject()};
        throw new Fail(BAD_REQUEST, "unknown FAQ id");
    }

    private Object faqCategories(Req r) {
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("faq")) {
            JsonObject c = e.getAsJsonObject();
            categories.add(obj("id", c.get("id"), "name", c.get("name"), "title", c.get("name"), "is_faq", 0,
                    "is_have", c.getAsJsonArray("items").isEmpty() ? 0 : 1, "children", questions(r, c)));
        }
        return obj("faq_category", categories, "msg_list", data.get("faq_msg_list"));
    }

    private Object faqCategory(Req r) {
        JsonObject c = faqCategory(num(r.json(), "faq_category_id", num(r.json(), "category_id", -1)));
        return obj("nav_msg", c.get("name"), "category_name", c.get("name"), "category_iterms", new JsonArray(), "faq_iterms", questions(r, c));
    }

    private Object faqList(Req r) {
        JsonObject c = faqCategory(num(r.json(), "category_id", -1));
        return obj("iterms", questions(r, c), "nav_msg", c.get("name"));
    }

    private Object faqInfo(Req r) {
        JsonObject[] qc = faqItem(num(r.json(), "faq_id", -1));
        return obj("iterms", question(r, qc[0], qc[1]), "nav_msg", qc[1].get("name"));
    }

    private Object faqVote(Req r) {
        JsonObject[] qc = faqItem(num(r.json(), "faq_id", -1));
        long option = num(r.json(), "option_type", 1);
        // 3 (the answer was read) keeps an earlier vote
        if (option != 3 || !saved.containsKey(voteKey(r, qc[0]))) saved.put(voteKey(r, qc[0]), obj("option_type", option));
        count("faq votes " + qc[0].get("id") + " option " + option);
        return null;
    }

    private static String voteKey(Req r, JsonObject q) { return "faq-vote:" + r.header("Xh-Auth-Token") + ":" + q.get("id"); }

    private List<JsonObject> faqSearch(Req r, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        if (keyword == null || keyword.isBlank()) return out;
        String k = keyword.toLowerCase();
        for (JsonElement c : data.getAsJsonArray("faq"))
            for (JsonElement q : c.getAsJsonObject().getAsJsonArray("items"))
                if ((str(q.getAsJsonObject(), "question") + " " + str(q.getAsJsonObject(), "answer")).toLowerCase().contains(k))
                    out.add(question(r, q.getAsJsonObject(), c.getAsJsonObject()));
        return out;
    }

    /** Answers with the FAQ item sharing the most words (3+ letters) with the question. */
    private Object faqSmart(Req r) {
        String question = String.valueOf(str(r.json(), "question"));
        JsonObject best = null;
        int bestScore = 0;
        for (JsonElement c : data.getAsJsonArray("faq"))
            for (JsonElement q : c.getAsJsonObject().getAsJsonArray("items")) {
                String text = (str(q.getAsJsonObject(), "question") + " " + str(q.getAsJsonObject(), "answer")).toLowerCase();
                int score = 0;
                for (String w : question.toLowerCase().split("\\W+")) if (w.length() >= 3 && text.contains(w)) score++;
                if (score > bestScore) { bestScore = score; best = q.getAsJsonObject(); }
            }
        if (best == null) return obj("item", obj("question", question, "answer", "", "reference", new JsonArray()));
        return obj("item", obj("question", question, "answer", best.get("answer"),
                "reference", List.of(obj("id", best.get("id"), "title", best.get("question"), "type", 1))));
    }

    // ---------------------------------------------------------------- goods and orders

    private JsonObject sku(String skuId) {
        for (JsonElement e : data.getAsJsonArray("goods"))
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("sku_list"))
                if (s.getAsJsonObject().get("sku_id").getAsString().equals(skuId)) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.remove("sku_list");
                    s.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
                    return o;
                }
        throw new Fail(BAD_REQUEST, "unknown sku_id");
    }

    private JsonObject order(String orderId) {
        JsonObject o = find("orders", "order_id", orderId);
        if (o == null) throw new Fail(BAD_REQUEST, "unknown order_id");
        JsonObject view = o.deepCopy();
        JsonObject item = sku(view.remove("sku").getAsString());
        item.add("quantity", o.get("quantity"));
        view.add("items", GSON.toJsonTree(List.of(item)));
        return view;
    }

    private static JsonObject page(List<JsonObject> all, JsonObject req) {
        int size = (int) num(req, "page_size", 20), from = (int) Math.min(all.size(), (num(req, "page_num", 1) - 1) * size);
        return obj("list", all.subList(Math.max(0, from), Math.min(all.size(), Math.max(0, from) + size)), "total", all.size());
    }

    /** The player's card (sku 7, spu or footprint 8, order 9) becomes a custom message (type 18, content 5) of the chat, pushed to its sockets. */
    private Object sendCard(Req r) {
        JsonObject b = r.json();
        Chat c = chatOf(b);
        int type = get(b, "sku_info") != null ? 7 : get(b, "order_info") != null ? 9 : 8;
        JsonElement card = get(b, type == 7 ? "sku_info" : type == 9 ? "order_info" : get(b, "spu_info") != null ? "spu_info" : "footprint_info");
        if (card == null) throw new Fail(BAD_REQUEST, "no card");
        Msg m = add(c, c.session, 18, 5, obj("msg_type", type, "data", card).toString());
        if (socket != null) socket.push(c, ChatSocket.frame(c, m));
        count("cards sent");
        return null;
    }

    private Object goods(Req r) {
        JsonObject b = r.json();
        String footprints = "footprints:" + r.header("Xh-Auth-Token");
        switch ((int) num(b, "scene", 3)) {
            case 2:
                return obj("result", obj("sku_detail_data", sku(need(get(b, "sku_detail_req").getAsJsonObject(), "sku_id"))));
            case 3: {
                JsonObject spu = find("goods", "spu_id", need(get(b, "spu_detail_req").getAsJsonObject(), "spu_id"));
                if (spu == null) throw new Fail(BAD_REQUEST, "unknown spu_id");
                JsonArray seen = saved.containsKey(footprints) ? saved.get(footprints).getAsJsonArray() : new JsonArray();
                seen.remove(spu.get("spu_id"));
                seen.add(spu.get("spu_id"));
                saved.put(footprints, seen);
                return obj("result", obj("spu_detail_data", spu));
            }
            case 4:
                return obj("result", obj("order_detail_data", order(need(get(b, "order_detail_req").getAsJsonObject(), "order_id"))));
            case 5: {
                JsonObject q = get(b, "order_list_req").getAsJsonObject();
                List<String> ids = strings(q, "order_ids");
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement o : data.getAsJsonArray("orders"))
                    if (ids.isEmpty() || ids.contains(str(o.getAsJsonObject(), "order_id"))) list.add(order(str(o.getAsJsonObject(), "order_id")));
                return obj("result", obj("order_list_data", page(list, q)));
            }
            case 6: {
                List<JsonObject> list = new ArrayList<>();
                if (saved.containsKey(footprints))
                    for (JsonElement id : saved.get(footprints).getAsJsonArray()) {
                        JsonObject o = find("goods", "spu_id", id.getAsString()).deepCopy();
                        o.addProperty("footprint_id", "fp-" + id.getAsString());
                        list.add(0, o);
                    }
                return obj("result", obj("footprint_list_data", page(list, get(b, "footprint_list_req").getAsJsonObject())));
            }
            default:
                throw new Fail(BAD_REQUEST, "unknown scene");
        }
    }

    // ---------------------------------------------------------------- uploads

    private Object upload(Req r) {
        JsonObject b = r.json(), media = data.getAsJsonObject("app_config").getAsJsonObject("media_config");
        String type = need(b, "type"), suffix = need(b, "suffix").replaceFirst("^\\.", "").toLowerCase();
        JsonElement allowed = get(media, "allow_" + type + "_types");
        if (allowed == null || !allowed.getAsJsonArray().contains(GSON.toJsonTree(suffix))) throw new Fail(FORMAT_UNSUPPORTED, "format not supported: " + suffix);
        String key = type + "/" + UUID.randomUUID() + "." + suffix;
        files.put(key, null);
        return obj("url", r.base + "files/" + key, "load_url", r.base + "files/" + key, "resource_key", key);
    }

    private Object uploaded(Req r, String key) {
        if (key == null || !files.containsKey(key)) throw new Fail(BAD_REQUEST, "unknown resource_key");
        return obj("url", r.base + "files/" + key, "load_url", r.base + "files/" + key, "resource_key", key);
    }

    /** PUT stores the bytes under the key the upload call gave; GET serves them back. */
    private Object file(Req r) {
        String key = r.path.substring("files/".length());
        if (r.method.equals("PUT") || r.method.equals("POST")) {
            if (!files.containsKey(key)) return new Raw(403, "text/plain", "unknown upload key".getBytes(StandardCharsets.UTF_8));
            files.put(key, r.body);
            return new Raw(200, "text/plain", new byte[0]);
        }
        byte[] bytes = files.get(key);
        if (bytes == null) return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        String type = java.net.URLConnection.guessContentTypeFromName(key);
        return new Raw(200, type != null ? type : key.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", bytes);
    }

    // ---------------------------------------------------------------- payment

    /** Store product id for each of the game's product ids: "<channel>.<id>"; ids starting with "sub" are subscriptions (type 2). */
    private Object payProducts(Req r) {
        String channel = need(r.json(), "pay_channel").toLowerCase();
        List<JsonObject> products = new ArrayList<>();
        for (String id : strings(r.json(), "cp_product_ids"))
            products.add(obj("cp_product_id", id, "product_id", channel + "." + id, "type", id.startsWith("sub") ? 2 : 1));
        return obj("product_ids", products, "product_infos", products);
    }

    /** A new order from the request; sys_order_id is a hash of account, role, cp order and the order count. */
    private Object payOrder(Req r, boolean ibt) {
        JsonObject o = r.json().deepCopy();
        String id = "so" + hash(str(o, "account_id") + "|" + str(o, "role_id") + "|" + need(o, "cp_order_id") + "|" + payOrders.size());
        o.addProperty("sys_order_id", id);
        payOrders.put(id, o);
        return obj("account_id", str(o, "account_id"), "role_id", str(o, "role_id"), "server_id", str(o, "server_id"),
                "sys_order_id", id, "payment_url", ibt ? r.base + "web/pay/" + id : null);
    }

    private JsonObject payOrder(String sysOrderId) {
        JsonObject o = payOrders.get(sysOrderId);
        if (o == null) throw new Fail(BAD_REQUEST, "unknown sys_order_id");
        return o;
    }

    /**
     * The first check of a known order succeeds as a test purchase (sandbox 1, so no real-money success); every later
     * one gets ORDER_VERIFIED. The store product is the checked one, else the ordered one.
     */
    private Object payVerify(JsonObject b, String sysOrderId) {
        JsonObject o = payOrder(sysOrderId);
        if (o.has("verified_at")) throw new Fail(ORDER_VERIFIED, "order already verified");
        o.addProperty("verified_at", now());
        o.add("purchase_token", get(b, "purchase_token"));
        String product = str(b, "product_id") == null || str(b, "product_id").isEmpty() ? str(o, "product_id") : str(b, "product_id");
        return obj("cp_order_id", str(o, "cp_order_id"), "cp_product_id", str(o, "cp_product_id"), "currency_code", str(o, "currency"),
                "price", str(o, "price"), "product_id", product, "sys_order_id", sysOrderId, "purchase_time", now(),
                "sandbox", 1, "mark_price", num(o, "price_amount_micros", 0) / 1e6);
    }

    private Object payVerifyBatch(Req r) {
        List<JsonObject> results = new ArrayList<>();
        for (JsonElement e : r.json().getAsJsonArray("orders")) {
            String id = str(e.getAsJsonObject(), "order_id");
            int code = OK;
            try {
                payVerify(e.getAsJsonObject(), id);
            } catch (Fail f) {
                code = f.code;
            }
            results.add(obj("order_id", id, "code", code));
        }
        return obj("results", results);
    }

    // ---------------------------------------------------------------- web SDK, ads, data collector

    /** high / mid / low from the body's "ram" (total RAM in whole GB, DeviceLevelReqBean); mid without one. */
    private static String deviceLevel(JsonObject b) {
        long gb = num(b, "ram", 0);
        return gb >= 6 ? "high" : gb >= 3 || gb <= 0 ? "mid" : "low";
    }

    private Object adSlots(Req r) {
        List<JsonObject> slots = new ArrayList<>();
        for (String id : strings(r.json(), "slot_ids"))
            slots.add(obj("agg_ad_id", "agg_" + id, "agg_ad_name", "ad " + id, "slot_desc", "slot " + id + " of game " + str(r.json(), "game_id"),
                    "slot_id", id, "slot_name", "slot " + id, "slot_status", 1, "slot_type", 1));
        return obj("slot_confs", slots);
    }

    private Object collectorConfig(Req r) {
        JsonObject c = data.getAsJsonObject("collector");
        List<JsonObject> rules = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("events"))
            rules.add(obj("event", e, "status", true, "interval", c.get("interval"), "collection_limit", c.get("collection_limit")));
        return obj("maxNum", c.get("maxNum"), "rules", rules);
    }

    /** Decrypts a collector post (Base64 AES/CFB/NoPadding, key aes_secret, IV in XH-AES-IV) and logs its events. */
    private Object collect(Req r, boolean user) {
        int n = 0;
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(need(clientConfig, "aes_secret").getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Base64.getMimeDecoder().decode(String.valueOf(r.header("XH-AES-IV")))));
            String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(r.body)), StandardCharsets.UTF_8);
            JsonElement json = JsonParser.parseString(plain);
            if (!json.isJsonArray() && !json.isJsonObject()) throw new IllegalArgumentException("not a JSON array or object");
            JsonArray items = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
            if (json.isJsonObject()) items.add(json);
            for (JsonElement item : items) {
                String name = eventName(item);
                name = name != null ? name : user ? "user_properties" : "unnamed";
                collectorEvents.add(name);
                count("collector events");
                n++;
                System.out.println("[standin] collector " + (user ? "user" : "event") + ": " + name + " (total " + collectorEvents.size() + ")");
            }
        } catch (Exception e) {
            count("collector undecryptable");
            System.err.println("[standin] collector post not decrypted: " + e);
        }
        return obj("received", n);
    }

    private static String eventName(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("{")) {
            try {
                return eventName(JsonParser.parseString(e.getAsString()));
            } catch (RuntimeException ignored) {
                return null;
            }
        }
        if (!e.isJsonObject()) return null;
        if (str(e.getAsJsonObject(), "st_event_name") != null) return str(e.getAsJsonObject(), "st_event_name");
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            String name = eventName(x.getValue());
            if (name != null) return name;
        }
        return null;
    }
}
