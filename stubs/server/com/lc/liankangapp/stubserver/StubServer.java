/*
 * Stand-in for the app's own server, which can't be had: a small working replacement on the JDK's
 * HttpServer with Gson, holding its state in memory and seeded at start from seed.json. It speaks the
 * app's envelope: {"code":0,"msg":"",...} with the payload beside code, a non-zero code with a Chinese
 * msg on refusal, paged lists as page.records/page.pages from current and limit, and the "token" header
 * naming the signed-in user. The endpoints live in AccountApi, AudioApi, CircleApi, ShopApi and WalletApi;
 * it also serves the share site's privacy page, lk/ysty.html.
 */
package com.lc.liankangapp.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {

    /** One endpoint: reads the request, returns the reply (a Row), or throws Refusal. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: answered as {"code":code,"msg":msg}. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A record (seed or state) and a reply body alike: an ordered JSON object. */
    static class Row extends LinkedHashMap<String, Object> {
        static Row of(Object... kv) {
            Row r = new Row();
            for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
            return r;
        }

        Row with(Object... kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }

        Row with(Map<String, ?> fields) {
            putAll(fields);
            return this;
        }

        Row copy() {
            Row r = new Row();
            r.putAll(this);
            return r;
        }

        long l(String k) { return L(get(k)); }
        int i(String k) { return (int) L(get(k)); }
        double d(String k) { return D(get(k)); }
        String s(String k) { return S(get(k)); }

        @SuppressWarnings("unchecked")
        List<Object> list(String k) {
            Object v = get(k);
            if (!(v instanceof List)) {
                v = new ArrayList<>();
                put(k, v);
            }
            return (List<Object>) v;
        }
    }

    static class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** One request: query and form fields merged, multipart files, and the token header. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<Part>> files = new HashMap<>();
        String path, token;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) { return !get(k).isEmpty(); }

        /** A field that must be there, or a refusal with msg. */
        String need(String k, String msg) {
            if (!has(k)) throw new Refusal(1, msg);
            return get(k);
        }

        long id(String k) { return L(get(k)); }

        int num(String k, int def) { return has(k) ? (int) L(get(k)) : def; }
    }

    static final Pattern INT = Pattern.compile("\\d+");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new Random();
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, List<Row>> db = new LinkedHashMap<>();
    final Map<String, Long> seq = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    Row platform = new Row();
    String base = "";
    int turn; // rotates the "change batch" lists

    private HttpServer http;
    private ExecutorService pool;

    public StubServer() {
        AccountApi.register(this);
        AudioApi.register(this);
        CircleApi.register(this);
        ShopApi.register(this);
        WalletApi.register(this);
    }

    // ---------------------------------------------------------------- start, stop, main

    /** Starts on 127.0.0.1 (port 0 = a free port) and returns the base URL, ending in "/". */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        loadSeed();
        return base;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public String baseUrl() {
        return base;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = new StubServer().start(port);
        System.out.println("stand-in server at " + url + "  (point the app at it with -Dlk.host=" + url + " -Dlk.share=" + url + ")");
    }

    // ---------------------------------------------------------------- test-only hooks (payment)

    /** Tests only: credits a user's balance, as a finished recharge would. */
    public synchronized void creditBalance(long userId, double amount) {
        Row u = need(find("users", userId), "用户不存在");
        u.put("balance", u.d("balance") + amount);
        WalletApi.history(this, u, 0, "充值", "+" + money(amount));
    }

    /** Tests only: marks an order (goods or VIP) paid, as a finished WeChat payment's notification would. */
    public synchronized void markOrderPaid(long orderId) {
        Row o = need(find("orders", orderId), "订单不存在");
        if (o.i("orderStatus") != 0) throw new IllegalStateException("order " + orderId + " is not unpaid");
        WalletApi.paid(this, o, 1);
    }

    /** Tests only: the seller ships a paid order (status 1 to 2), which only happens server-side. */
    public synchronized void shipOrder(long orderId) {
        Row o = need(find("orders", orderId), "订单不存在");
        if (o.i("orderStatus") != 1) throw new IllegalStateException("order " + orderId + " is not paid");
        o.with("orderStatus", 2, "courierNumber", "SF" + (100000000L + orderId), "deliveryTime", now());
    }

    /** Tests only: the id of the user with this mobile, or -1. */
    public synchronized long userId(String mobile) {
        Row u = first("users", x -> mobile.equals(x.s("mobile")));
        return u == null ? -1 : u.l("id");
    }

    /** Tests only: the SMS code last sent to this mobile and not yet used, or null (what the user reads on the phone). */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** Tests only: the id of the order with this order number, or -1. */
    public synchronized long orderId(String orderNo) {
        Row o = first("orders", x -> orderNo.equals(x.s("orderNo")));
        return o == null ? -1 : o.l("id");
    }

    // ---------------------------------------------------------------- HTTP

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            if (path.equals("lk/ysty.html")) { // the privacy page the first-run agreement shows (-Dlk.share)
                send(ex, 200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + platform.s("ysty")
                        + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.path = path;
            r.token = ex.getRequestHeaders().getFirst("token");
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else if (type.startsWith("application/json") && body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            }
            Object reply;
            Handler h = routes.get(path);
            if (h == null) {
                reply = Row.of("code", 404, "msg", "接口不存在：" + path);
            } else {
                try {
                    synchronized (this) {
                        reply = h.handle(r);
                    }
                } catch (Refusal e) {
                    reply = Row.of("code", e.code, "msg", e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Row.of("code", 500, "msg", "服务器出错：" + e);
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = fileBytes(name);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".wav") ? "audio/wav" : lower.endsWith(".mp3") ? "audio/mpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            int from, to;
            if (m.group(1).isEmpty()) {
                from = Math.max(0, data.length - Integer.parseInt(m.group(2)));
                to = data.length - 1;
            } else {
                from = Integer.parseInt(m.group(1));
                to = m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(m.group(2)));
            }
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            send(ex, 206, type, Arrays.copyOfRange(data, from, to + 1));
        } else {
            send(ex, 200, type, data);
        }
    }

    /** Uploaded, seeded or generated bytes under /files/; an invitation QR code is drawn on first use. */
    private synchronized byte[] fileBytes(String name) {
        if (!files.containsKey(name) && name.matches("qr-\\d+\\.png")) {
            Row u = find("users", L(name.replaceAll("\\D", "")));
            if (u != null) files.put(name, Media.qrPng(CircleApi.inviteLink(this, u), 240));
        }
        return files.get(name);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = Pattern.compile("[^e]name=\"([^\"]*)\"").matcher(head);
            part.name = n.find() ? n.group(1) : "";
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            part.filename = f.find() ? f.group(1) : null;
            Matcher c = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            part.contentType = c.find() ? c.group(1).trim() : "";
            if (part.filename != null) {
                r.files.computeIfAbsent(part.name, k -> new ArrayList<>()).add(part);
            } else {
                r.p.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Keeps uploaded bytes and returns the URL they are served at. */
    String store(Part part) {
        String ext = part.filename == null ? "" : part.filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
        String name = "u" + next("files") + ext.toLowerCase();
        files.put(name, part.data);
        return base + "files/" + name;
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() throws IOException {
        JsonObject seed;
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            File f = new File("stubs/server/seed.json");
            in = f.exists() ? Files.newInputStream(f.toPath()) : null;
        }
        if (in == null) throw new IOException("seed.json is neither on the class path nor in stubs/server");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        db.clear();
        seq.clear();
        tokens.clear();
        codes.clear();
        files.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            Object v = plain(e.getValue());
            if (e.getKey().equals("platform")) {
                platform = (Row) v;
            } else if (e.getKey().equals("media")) {
                for (Object m : (List<?>) v) {
                    Row media = (Row) m;
                    files.put(media.s("name"), media.containsKey("tone")
                            ? Media.wav(media.d("tone"), media.d("seconds"))
                            : Media.png(media.s("color"), media.i("width"), media.i("height")));
                }
            } else {
                List<Row> rows = new ArrayList<>();
                for (Object o : (List<?>) v) rows.add((Row) o);
                db.put(e.getKey(), rows);
            }
        }
        for (Map.Entry<String, List<Row>> e : db.entrySet()) {
            long max = 0;
            for (Row r : e.getValue()) max = Math.max(max, r.l("id"));
            seq.put(e.getKey(), max);
        }
    }

    /** JSON to plain maps and lists; "{base}" in strings becomes this server's base URL. */
    private Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Row r = new Row();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) r.put(x.getKey(), plain(x.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) list.add(plain(x));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            String s = p.getAsString();
            return s.matches("-?\\d+") ? (Object) Long.parseLong(s) : (Object) Double.parseDouble(s);
        }
        return p.getAsString().replace("{base}", base);
    }

    // ---------------------------------------------------------------- store helpers

    List<Row> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    long next(String table) {
        long n = seq.getOrDefault(table, 0L) + 1;
        seq.put(table, n);
        return n;
    }

    Row insert(String table, Row r) {
        Row row = Row.of("id", next(table));
        row.putAll(r);
        t(table).add(row);
        return row;
    }

    Row find(String table, long id) {
        for (Row r : t(table)) if (r.l("id") == id) return r;
        return null;
    }

    Row first(String table, Predicate<Row> p) {
        for (Row r : t(table)) if (p.test(r)) return r;
        return null;
    }

    List<Row> where(String table, Predicate<Row> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    static <T> T need(T found, String msg) {
        if (found == null) throw new Refusal(1, msg);
        return found;
    }

    // ---------------------------------------------------------------- reply helpers

    static Row ok(Object... kv) {
        return Row.of("code", 0, "msg", "").with(kv);
    }

    static Refusal refuse(String msg) {
        return new Refusal(1, msg);
    }

    /** The signed-in user named by the token header, or a refusal. */
    Row me(Req r) {
        Row u = viewer(r);
        if (u == null) throw new Refusal(401, "请先登录");
        return u;
    }

    /** The signed-in user, or null when there is no valid token. */
    Row viewer(Req r) {
        Long id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : find("users", id);
    }

    long viewerId(Req r) {
        Row u = viewer(r);
        return u == null ? -1 : u.l("id");
    }

    /** page{records,total,size,current,pages} of one page of all, from current (from 1) and limit (none: the app's 20). */
    static Row page(List<?> all, Req r) {
        int limit = r.num("limit", 20);
        if (limit <= 0) limit = 20;
        int current = Math.max(1, r.num("current", 1));
        int from = Math.min(all.size(), (current - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return Row.of("records", new ArrayList<>(all.subList(from, to)), "total", all.size(), "size", limit,
                "current", current, "pages", (all.size() + limit - 1) / limit);
    }

    static List<Long> ids(String s) {
        List<Long> out = new ArrayList<>();
        Matcher m = INT.matcher(s == null ? "" : s);
        while (m.find()) out.add(Long.parseLong(m.group()));
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static long L(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).longValue();
        String s = o.toString().trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    static double D(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String S(Object o) {
        return o == null ? "" : o.toString();
    }

    static boolean contains(String text, String word) {
        return word.isEmpty() || text.toLowerCase().contains(word.toLowerCase());
    }
}
