// Backend stand-in for the app's own server (constant/ApiUrls): a small working replacement on the JDK's HTTP server,
// bound to 127.0.0.1, state in memory, seeded from a plain JSON file. Not the real service; for local runs and tests.
package com.quavalix.anxindoctor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Core: routing by path, the {"code":200,"msg":...} envelope, sessions, SMS codes. Endpoints live in the *Api files. */
public final class StubServer {
    public interface Handler { Object handle(Req r) throws Exception; }

    /** A failure answered as {"code":code,"msg":message}. */
    @SuppressWarnings("serial")
    public static final class Fail extends RuntimeException {
        final int code;
        public Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A body sent as it is, without the envelope (some parsers read the whole body). */
    public record Raw(JsonElement body) {}

    public static final Gson GSON = new Gson();
    static final String COOKIE = "sid";
    final JsonObject db;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private HttpServer http;

    StubServer(JsonObject seed) {
        db = seed;
        if (seed.has("files")) for (String k : seed.getAsJsonObject("files").keySet()) files.put(k, Base64.getDecoder().decode(seed.getAsJsonObject("files").get(k).getAsString()));
        AccountApi.register(this);
        CommonApi.register(this);
        HomeApi.register(this);
        PatientApi.register(this);
        MessageApi.register(this);
        ConsultApi.register(this);
        CallApi.register(this);
        AskApi.register(this);
        IncomeApi.register(this);
        SettingApi.register(this);
        ArticleApi.register(this);
        PlanApi.register(this);
        RecipeApi.register(this);
        PushApi.register(this);
    }

    public static StubServer start(int port, Path seed) throws IOException {
        StubServer s = new StubServer(new JsonParser().parse(Files.readString(seed)).getAsJsonObject());
        Path pages = seed.resolveSibling("pages"); // the web pages beside the seed, served as /pages/<name>
        if (Files.isDirectory(pages)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(pages)) { for (Path p : ds) s.files.put("/pages/" + p.getFileName(), Files.readAllBytes(p)); }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("stand-in server on " + s.baseUrl());
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** The last SMS code sent to this mobile (any purpose), or null. */
    public synchronized String lastSms(String mobile) { return sms.get(mobile); }

    public void route(String path, Handler h) { routes.put(path, h); }

    public JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    public String newId() { return UUID.randomUUID().toString().replace("-", "").substring(0, 24); }

    /** Stands in for the SMS gateway: makes a 6-digit code, prints it and keeps it. */
    public String sendSms(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(purpose + ":" + mobile, code);
        sms.put(mobile, code);
        System.out.println("SMS to " + mobile + " (" + purpose + "): " + code);
        return code;
    }

    /** Checks and uses up the code sent to this mobile for this purpose. */
    public void checkSms(String purpose, String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(sms.get(purpose + ":" + mobile))) throw new Fail(400, "验证码错误");
        sms.remove(purpose + ":" + mobile);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(this, ex);
            Object result;
            synchronized (this) {
                Handler h = routes.get(path);
                if (h != null) result = h.handle(r);
                else if (files.containsKey(path)) result = files.get(path);
                else throw new Fail(404, "接口不存在: " + path);
            }
            if (result instanceof byte[] b) {
                out = b;
                type = b.length > 0 && b[0] == '<' ? "text/html; charset=utf-8" : "application/octet-stream"; // the pages
            } else {
                JsonElement body = result instanceof Raw raw ? raw.body() : envelope(200, GSON.toJsonTree(result));
                out = body.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.code == 401 || f.code == 404 ? f.code : 200;
            out = envelope(f.code, GSON.toJsonTree(f.getMessage())).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope(500, GSON.toJsonTree(String.valueOf(e))).toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static JsonObject envelope(int code, JsonElement msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("msg", msg);
        return o;
    }

    /** One request: query and form parameters (urlencoded or multipart), uploaded files, session. */
    public static final class Req {
        final StubServer s;
        final HttpExchange ex;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        String sid;
        /** A JSON request body as it came. */
        public String json;

        Req(StubServer s, HttpExchange ex) throws IOException {
            this.s = s;
            this.ex = ex;
            parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            else if (!ct.contains("json")) parseQuery(new String(body, StandardCharsets.UTF_8));
            else json = new String(body, StandardCharsets.UTF_8);
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) for (String c : cookies.split(";\\s*")) if (c.startsWith(COOKIE + "=")) sid = c.substring(COOKIE.length() + 1);
        }

        private void parseQuery(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = attr(head, "name");
                if (name == null) continue;
                String file = attr(head, "filename");
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) {
                    files.put(name, bytes);
                    fileNames.put(name, file);
                } else params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int start = i + key.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }

        public String p(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }

        public String need(String key) {
            String v = p(key);
            if (v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
            return v;
        }

        public String base() { return "http://" + ex.getRequestHeaders().getFirst("Host"); }

        /** The logged-in doctor: from the session cookie, else from the docId header if that doctor has a session. */
        public JsonObject doctorOrNull() {
            String id = sid == null ? null : s.sessions.get(sid);
            String docId = ex.getRequestHeaders().getFirst("docId");
            if (id == null && docId != null && s.sessions.containsValue(docId)) id = docId;
            return s.find("doctors", "_id", id);
        }

        public JsonObject doctor() {
            JsonObject d = doctorOrNull();
            if (d == null) throw new Fail(401, "登录已失效，请重新登录");
            return d;
        }

        /** Starts a session for this doctor and sets its cookie. */
        public void login(JsonObject d) {
            if (sid != null) s.sessions.remove(sid);
            sid = s.newId() + s.newId();
            s.sessions.put(sid, d.get("_id").getAsString());
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Max-Age=2592000; Path=/; HttpOnly");
        }

        public void logout() { if (sid != null) s.sessions.remove(sid); }
    }
}
