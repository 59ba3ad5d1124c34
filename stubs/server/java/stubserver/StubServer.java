/*
 * Stand-in for the app's backend (the replacement server): serves the /openapi paths of server-api.md from
 * data kept in memory, on the JDK's own HttpServer at 127.0.0.1 (port 0 = a free port).
 *
 * Store: one JsonObject `data` whose top-level keys are named collections, loaded at start from the class-path
 * resource stubserver/seed.json (or the file named by the system property stubserver.seed). Every "${base}"
 * in the seed text becomes this server's base URL. list(name) is a mutable JsonArray of JsonObjects (made empty
 * when the seed lacks it), one(name) a single record. A new area adds its collections as extra seed keys.
 * Areas: one class per area of server-api.md, named in AREAS, in this package, with a public no-arg
 * constructor, implementing Area; register() calls on(path, handler) for each path (path after /openapi).
 * A handler returns the fields of the reply (or null); the envelope adds code "00000000" and desc "success"
 * unless the handler set them, and a thrown Fail becomes {code, desc}. Requests are served one at a time
 * (synchronized on the server); code reading the store from outside synchronizes on it too.
 * Paths outside /openapi are static files under the class-path folder stubserver/www/ (GET, Range bytes=n-).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final String[] AREAS = {"AccountArea", "CourseArea", "TeacherArea", "BookArea", "LiveArea",
            "CircleArea", "QuestionArea", "CouponArea", "SystemArea"};
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer running;

    public interface Area { void register(StubServer s); }
    public interface Handler { JsonObject handle(Req r); }

    /** An error answer: {code, desc}. */
    public static class Fail extends RuntimeException {
        final String code;
        public Fail(String code, String desc) { super(desc); this.code = code; }
    }

    /** One request: query and form parameters (UTF-8; the form wins), headers, raw body. */
    public static class Req {
        public final Map<String, String> params = new HashMap<String, String>();
        public final HttpExchange ex;
        public final byte[] body;

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.body = body;
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, UTF8));
            }
        }

        private void parse(String s) {
            if (s == null) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                try {
                    params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (Exception e) {
                    throw new Fail("10000001", "参数格式错误");
                }
            }
        }

        /** The value, or null when missing, "" or "null". */
        public String str(String key) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() || "null".equals(v.trim()) ? null : v.trim();
        }

        public String need(String key) {
            String v = str(key);
            if (v == null) throw new Fail("10000001", "缺少参数" + key);
            return v;
        }

        public int num(String key, int def) {
            String v = str(key);
            try {
                return v == null ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail("10000001", "参数" + key + "不是数字");
            }
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    /** Files received by areas (path -> bytes), served like the static files. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    private final HttpServer http;
    private final String base;
    private JsonObject data;

    StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String seed = System.getProperty("stubserver.seed");
        byte[] text = seed != null ? Files.readAllBytes(new File(seed).toPath())
                : read(StubServer.class.getResourceAsStream("/stubserver/seed.json"));
        data = JsonParser.parseString(new String(text, UTF8).replace("${base}", base)).getAsJsonObject();
        for (String name : AREAS) {
            Class<?> c;
            try {
                c = Class.forName("stubserver." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Area) c.getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http.createContext("/", this::serve);
    }

    /** Starts the server once (a new start after stop() reloads the seed); returns http://127.0.0.1:port. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new StubServer(0);
            running.http.start();
        }
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The running server (for tests that look into the store), or null. */
    public static synchronized StubServer get() {
        return running;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.http.start();
        System.out.println("StubServer listening on " + s.base + " (API under " + s.base + "/openapi)");
    }

    public void on(String path, Handler h) {
        routes.put("/openapi" + path, h);
    }

    public String base() {
        return base;
    }

    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            data.add(name, e = new JsonArray());
        }
        return e.getAsJsonArray();
    }

    public JsonObject one(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) throw new Fail("10000003", "没有" + name + "数据");
        return e.getAsJsonObject();
    }

    /** Records of the list whose key reads as value (numbers compare by their text). */
    public List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    public JsonObject first(String name, String key, String value) {
        List<JsonObject> l = where(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Largest int under key in the list, plus one (at least 1). */
    public int nextId(String name, String key) {
        int max = 0;
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive()) max = Math.max(max, v.getAsInt());
        }
        return max + 1;
    }

    /** Puts total = items.size() and the page pageno (1-based, <=0 means 1) of shownum items (none: all) under key. */
    public static JsonObject page(JsonObject out, String key, List<JsonObject> items, Req r) {
        int size = r.num("shownum", 0), no = Math.max(1, r.num("pageno", 1));
        int from = size <= 0 ? 0 : Math.min(items.size(), (no - 1) * size);
        int to = size <= 0 ? items.size() : Math.min(items.size(), from + size);
        JsonArray a = new JsonArray();
        for (JsonObject o : items.subList(from, to)) a.add(o);
        out.addProperty("total", items.size());
        out.add(key, a);
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = read(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/openapi/")) {
                file(ex, path);
                return;
            }
            JsonObject out = new JsonObject();
            try {
                Handler h = routes.get(path);
                if (h == null) throw new Fail("10000004", "接口不存在: " + path);
                JsonObject res;
                synchronized (this) {
                    res = h.handle(new Req(ex, body));
                }
                out.addProperty("code", res != null && res.has("code") ? res.get("code").getAsString() : "00000000");
                out.addProperty("desc", res != null && res.has("desc") ? res.get("desc").getAsString() : "success");
                if (res != null) {
                    for (Map.Entry<String, JsonElement> e : res.entrySet()) {
                        if (!out.has(e.getKey())) out.add(e.getKey(), e.getValue());
                    }
                }
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("desc", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = new JsonObject();
                out.addProperty("code", "10000000");
                out.addProperty("desc", "服务器错误: " + e);
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(UTF8), 0);
        } finally {
            ex.close();
        }
    }

    private void file(HttpExchange ex, String path) throws IOException {
        byte[] up = uploads.get(path);
        InputStream in = up != null ? new ByteArrayInputStream(up)
                : path.contains("..") ? null : StubServer.class.getResourceAsStream("/stubserver/www" + path);
        if (in == null || path.endsWith("/")) {
            send(ex, 404, "application/json; charset=UTF-8",
                    "{\"code\":\"10000003\",\"desc\":\"文件不存在\"}".getBytes(UTF8), 0);
            return;
        }
        byte[] b = read(in);
        Matcher m = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        int from = m.find() ? (int) Math.min(b.length, Long.parseLong(m.group(1))) : 0;
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".mp3") ? "audio/mpeg"
                : path.endsWith("html") ? "text/html; charset=UTF-8" : "application/octet-stream";
        send(ex, from > 0 ? 206 : 200, type, b, from);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b, int from) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod()) || b.length == from;
        ex.sendResponseHeaders(status, head ? -1 : b.length - from);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            os.write(b, from, b.length - from);
            os.close();
        }
    }

    static byte[] read(InputStream in) throws IOException {
        if (in == null) throw new IOException("stubserver/seed.json not on the class path");
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        in.close();
        return bo.toByteArray();
    }
}
