// Stand-in for the app's absent backend: its HTTP micro-services (<base>/<serviceId>/<path>, RESTful, a 2xx body is
// the payload, an error is {"traceId","code","msg"} with a non-2xx status) and the websocket push channel (SB103020),
// on one local port. It keeps in memory what it is sent and answers from it; no seed data beyond the fixture methods.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class Backend {
    static final Gson GSON = new Gson();
    private final Map<String, Map<String, JsonObject>> db = new HashMap<>();
    private final List<Object[]> routes = new ArrayList<>();
    private final Map<String, Handler> services = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Long> versions = new HashMap<>();
    private long ids = 100000;
    private HttpServer http;
    private Push push;
    private ServerSocket front;
    private ExecutorService pool;
    String base;

    public Backend() {
        ChatRoutes.register(this);
        GroupRoutes.register(this);
        ContactRoutes.register(this);
        QuizRoutes.register(this);
        MiscRoutes.register(this);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL to put in xh.server.url. */
    public String start() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::handle);
        http.start();
        push = new Push(new InetSocketAddress(lo, 0));
        push.start();
        try {
            push.started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        pool = Executors.newCachedThreadPool();
        front = new ServerSocket(0, 50, lo);
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket s = front.accept();
                    pool.execute(() -> relay(s));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        base = "http://127.0.0.1:" + front.getLocalPort();
        return base;
    }

    public void stop() throws IOException, InterruptedException {
        front.close();
        http.stop(0);
        push.stop();
        pool.shutdownNow();
    }

    /** The front port hands each connection, by its first request, to the HTTP server or the websocket server. */
    private void relay(Socket s) {
        try (Socket c = s) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // Reads one byte at a time up to the blank line that ends the request head, so nothing
            // past the head is read before the target is chosen; the head is then sent on
            // unchanged.
            for (int b; !head.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) != -1; ) {
                head.write(b);
            }
            boolean ws = head.toString("ISO-8859-1").toLowerCase().contains("upgrade: websocket");
            try (Socket t = new Socket(InetAddress.getLoopbackAddress(), ws ? push.getPort() : http.getAddress().getPort())) {
                t.getOutputStream().write(head.toByteArray());
                // A pool thread copies from the client to the target while this thread copies
                // back; when the target's side ends, the try blocks close both sockets.
                pool.execute(() -> pump(in, t));
                pump(t.getInputStream(), c);
            }
        } catch (IOException e) {
            // connection gone
        }
    }

    private static void pump(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    // ---- fixtures (the runner's signed-in user and the people around it) ----

    /**
     * A user record in the shape of the app's ServerContact (id, name, roles, avatar, ...); roles kept as the app reads them ("teacher").
     * A parent may carry relations, [{relation, relativeUserId}] (e.g. 妈妈 of 2002), sent in that parent's relationship rows.
     */
    public synchronized void putUser(String json) {
        JsonObject u = JsonParser.parseString(json).getAsJsonObject();
        if (u.has("roles") && u.get("roles").isJsonArray()) {
            JsonArray roles = new JsonArray();
            for (String role : strs(u.get("roles"))) {
                roles.add(role.toLowerCase(Locale.ROOT));
            }
            u.add("roles", roles);
        }
        put("user", u.get("id").getAsString(), u);
        bump("contacts");
    }

    /** Makes two users each other's friends, as an agreed friend request does. */
    public synchronized void putContact(String userId, String contactId) {
        ContactRoutes.befriend(this, userId, contactId);
    }

    /**
     * A school's private-chat silence settings (SilenceStatusModel: schoolId, isOpen, holiday, customizeHoliday, times),
     * with the school's holidays: customHolidays and festivals, lists of yyyy-MM-dd dates.
     */
    public synchronized void putSilence(String json) {
        JsonObject s = JsonParser.parseString(json).getAsJsonObject();
        put("silence", s.get("schoolId").getAsString(), s);
    }

    /** The server's configured address of the letter page (H5) that letter cards open. */
    public synchronized void putLetterPage(String url) {
        put("conf", "letterPage", obj("url", url));
    }

    // ---- store ----

    Map<String, JsonObject> t(String kind) {
        return db.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    JsonObject find(String kind, Object id) {
        return t(kind).get(String.valueOf(id));
    }

    JsonObject get(String kind, Object id) {
        JsonObject o = find(kind, id);
        if (o == null) {
            throw new Fail(404, kind + " " + id + " not found");
        }
        return o;
    }

    JsonObject put(String kind, Object id, JsonObject o) {
        t(kind).put(String.valueOf(id), o);
        return o;
    }

    List<JsonObject> list(String kind, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : t(kind).values()) {
            if (p.test(o)) {
                r.add(o);
            }
        }
        return r;
    }

    synchronized long id() {
        return ++ids;
    }

    /** Marks a change of a kind of data and returns its new version (a time stamp that only grows). */
    long bump(String kind) {
        // Example: at version 5 and clock 1000 this gives 1000; a second bump in the same
        // millisecond gives 1001, so each new version is above the last.
        long v = Math.max(version(kind) + 1, System.currentTimeMillis());
        versions.put(kind, v);
        return v;
    }

    long version(String kind) {
        return versions.getOrDefault(kind, 0L);
    }

    JsonObject user(String id) {
        JsonObject u = find("user", id);
        // An unknown id gets a placeholder that uses the id as its name; the placeholder is not
        // stored.
        return u != null ? u : obj("id", Long.parseLong(id), "name", id);
    }

    String name(String userId) {
        JsonElement n = user(userId).get("name");
        return n == null || n.isJsonNull() ? userId : n.getAsString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            a.add(o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o));
        }
        return a;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        String s = str(o, k);
        // Parses the value as a double and truncates it, so "3.9" gives 3; a null, absent or empty
        // value gives 0.
        return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    static boolean is(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    static List<String> strs(JsonElement a) {
        List<String> r = new ArrayList<>();
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) {
                r.add(e.isJsonObject() ? e.toString() : e.getAsString());
            }
        }
        return r;
    }

    /** The first array field of a request bean whose field name the app's callers do not show. */
    static JsonArray firstArray(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonArray()) {
                return e.getValue().getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    // ---- HTTP ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, String msg) {
            this(status, status, msg);
        }

        Fail(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** Registers method + path pattern ({name} matches one segment); the service id segment is not part of it. */
    void on(String method, String pattern, Handler h) {
        routes.add(new Object[]{method, pattern.replaceAll("/+$", "").split("/"), h});
    }

    /** Registers a handler for every request to a service id; the rest of the path is its "path" variable. */
    void serve(String serviceId, Handler h) {
        services.put(serviceId, h);
    }

    class Req {
        final String method;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] raw;

        Req(String method) {
            this.method = method;
        }

        String p(String name) {
            return vars.get(name);
        }

        String q(String name) {
            return query.get(name);
        }

        String text() {
            return new String(raw, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            return raw.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(text());
        }

        JsonObject body() {
            JsonElement j = json();
            return j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        }

        /** The signed-in user: the path's user id, else the X-User-Id header, else a userId parameter. */
        String user() {
            String u = vars.get("u");
            if (u == null) {
                u = headers.get("x-user-id");
            }
            return u != null ? u : query.get("userId");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        try {
            Req r = new Req(ex.getRequestMethod());
            String path = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
            String[] seg = path.split("/");
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    int i = kv.indexOf('=');
                    r.query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
                }
            }
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            r.raw = ex.getRequestBody().readAllBytes();
            Handler h = seg.length > 1 ? services.get(seg[1]) : null;
            if (h != null) {
                r.vars.put("path", path.substring(Math.min(path.length(), seg[1].length() + 2)));
            }
            // A service handler takes the whole request, so the routes are skipped. Index 0 of a
            // pattern is never compared, and pattern segment i is matched against path segment
            // i+1, past the first path segment.
            for (Object[] route : h != null ? new ArrayList<Object[]>() : routes) {
                String[] pat = (String[]) route[1];
                if (!route[0].equals(r.method) || pat.length != seg.length - 1) {
                    continue;
                }
                Map<String, String> vars = new HashMap<>();
                boolean ok = true;
                for (int i = 1; i < pat.length && ok; i++) {
                    String s = dec(seg[i + 1]);
                    if (pat[i].startsWith("{")) {
                        vars.put(pat[i].substring(1, pat[i].length() - 1), s);
                    } else {
                        ok = pat[i].equals(s);
                    }
                }
                if (ok) {
                    r.vars.putAll(vars);
                    h = (Handler) route[2];
                    break;
                }
            }
            if (h == null) {
                throw new Fail(404, "no such endpoint: " + r.method + " " + path);
            }
            Object res;
            // Handlers run one at a time under this object's lock, the same lock the fixture
            // methods hold, so requests and fixture calls never interleave on the maps.
            synchronized (this) {
                res = h.handle(r);
            }
            // A null result gives an empty body, a byte array is sent as it is, a string is sent
            // as UTF-8 text, and any other result is written as Gson JSON.
            out = res == null ? new byte[0] : res instanceof byte[] ? (byte[]) res
                    : (res instanceof String ? (String) res : GSON.toJson(res)).getBytes(StandardCharsets.UTF_8);
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(obj("traceId", UUID.randomUUID().toString(), "code", f.code, "msg", f.getMessage()))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            out = GSON.toJson(obj("traceId", UUID.randomUUID().toString(), "code", 400, "msg", String.valueOf(e)))
                    .getBytes(StandardCharsets.UTF_8);
        }
        boolean sse = status == 200 && "text/event-stream".equals(ex.getRequestHeaders().getFirst("Accept"));
        ex.getResponseHeaders().set("Content-Type", sse ? "text/event-stream" : "application/json; charset=utf-8");
        // A length of -1 tells HttpServer that no body follows.
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static LinkedHashMap<String, Object> page(List<?> all, int page, int size) {
        LinkedHashMap<String, Object> p = new LinkedHashMap<>();
        // Example: 25 items with page 2 and size 10 gives from 20, content of items 20 to 24,
        // totalPages 3 and last true; a page past the end gives empty content.
        int from = Math.min(all.size(), Math.max(0, page) * size);
        List<?> content = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        p.put("content", content);
        p.put("numberOfElements", content.size());
        p.put("totalElements", all.size());
        p.put("totalPages", size == 0 ? 0 : (all.size() + size - 1) / size);
        p.put("number", page);
        p.put("size", size);
        p.put("first", page == 0);
        p.put("last", from + size >= all.size());
        p.put("empty", from >= all.size());
        return p;
    }
}
