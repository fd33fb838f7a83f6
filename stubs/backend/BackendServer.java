package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telbetra.yuntuan.sys.AES;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the app's backend (not available): a small HTTP server on loopback that speaks the
 * protocol of api/APIBase + APITaskManager (POST /api/<service>, form field "data" = AES JSON,
 * reply {"status":1,"error":null,"result":{"data":AES(reply)}}) and of the older api/API
 * (POST /old/<service>, reply {"error":null,"result":AES(reply)}). State lives in memory, seeded
 * from data.json (one user, 13800138000). SMS codes are printed on the console instead of sent.
 * It also serves uploaded pictures under /img/ and the latest APK at its update_url path.
 * Start: java backend.BackendServer [port]  (or -Dbackend.port=..., default 8360).
 */
public class BackendServer {

    /** A request that fails: the message goes back in the error envelope. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private static final byte[] APK_BYTES = "yuntuan stand-in apk\n".getBytes(StandardCharsets.UTF_8);

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final JsonArray orders;
    private final JsonArray tuans;
    private final JsonArray integrals;
    private final JsonArray addresses;
    private final JsonObject regions;
    private final JsonObject apk;
    private final Map<String, Long> deadlines = new HashMap<>(); // 待支付订单的截止时间（秒）
    private final Map<String, String> codes = new HashMap<>();   // mobile|sendtype -> 验证码
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 50001; // 新用户、地址、图片的编号（种子数据都小于它）

    private BackendServer(int port) throws IOException {
        JsonObject seed;
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(s(e.getAsJsonObject(), "userid"), e.getAsJsonObject());
        }
        orders = seed.getAsJsonArray("orders");
        tuans = seed.getAsJsonArray("tuans");
        integrals = seed.getAsJsonArray("integrals");
        addresses = seed.getAsJsonArray("addresses");
        regions = seed.getAsJsonObject("regions");
        apk = seed.getAsJsonObject("apk");
        // 待支付订单：下单时间记为启动时刻，lefttime 秒后截止
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("lefttime")) {
                deadlines.put(s(o, "order_no"), now() + o.remove("lefttime").getAsLong());
                o.addProperty("published", String.valueOf(now()));
            }
        }
        // App 自带的省市区数据（在项目根目录启动时可读到），补全地区名称
        File cities = new File("src/main/assets/city.json");
        if (cities.isFile()) {
            try (Reader r = new InputStreamReader(new FileInputStream(cities), StandardCharsets.UTF_8)) {
                collectRegions(JsonParser.parseReader(r));
            } catch (Exception e) {
                System.out.println("[backend] city.json not read: " + e);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8360"));
        BackendServer server = start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + server.getPort());
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/") || path.startsWith("/old/")) {
                api(ex, path.startsWith("/old/"), path.substring(5));
            } else if (path.startsWith("/img/")) {
                send(ex, "image/jpeg", images.get(path.substring(5)));
            } else if (path.equals(s(apk, "update_url"))) {
                send(ex, "application/vnd.android.package-archive", APK_BYTES);
            } else {
                send(ex, "text/plain", null);
            }
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, String type, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void api(HttpExchange ex, boolean old, String service) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
        JsonObject env = new JsonObject();
        try {
            JsonObject req;
            try {
                req = JsonParser.parseString(AES.decrypt(form.get("data"))).getAsJsonObject();
            } catch (Exception e) {
                throw new Fail("数据解密失败");
            }
            if (form.containsKey("picturedata")) {
                req.addProperty("picturedata", form.get("picturedata"));
            }
            JsonElement reply = call(service, req, base);
            String data = new String(AES.encrypt(reply == null ? "null" : reply.toString()), StandardCharsets.UTF_8);
            if (old) {
                env.add("error", JsonNull.INSTANCE);
                env.addProperty("result", data);
            } else {
                JsonObject result = new JsonObject();
                result.addProperty("data", data);
                env.addProperty("status", 1);
                env.add("error", JsonNull.INSTANCE);
                env.add("result", result);
            }
        } catch (Exception e) {
            if (!(e instanceof Fail)) {
                e.printStackTrace();
            }
            JsonObject error = new JsonObject();
            error.addProperty("msg", e instanceof Fail ? e.getMessage() : "服务器错误：" + e);
            if (!old) {
                env.addProperty("status", 0);
            }
            env.add("error", error);
            if (old) {
                env.add("result", JsonNull.INSTANCE);
            } else {
                env.addProperty("result", "");
            }
        }
        send(ex, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- services

    private JsonElement call(String service, JsonObject req, String base) throws Exception {
        switch (service) {
            case "user.sendcode": {
                String mobile = s(req, "mobile");
                if (!mobile.matches("^1[3-9][0-9]{9}$")) {
                    throw new Fail("手机号码格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile + "|" + s(req, "sendtype"), code);
                System.out.println("[backend] SMS to " + mobile + " (" + s(req, "sendtype") + "): " + code);
                return obj("types", "sms");
            }
            case "user.reglogin": {
                // 登录/注册：接受发给该号码的任一非修改支付密码的验证码，用后作废
                String mobile = s(req, "mobile");
                String key = null;
                for (Map.Entry<String, String> e : codes.entrySet()) {
                    if (e.getKey().startsWith(mobile + "|") && !e.getKey().endsWith("|changepassword")
                            && e.getValue().equals(s(req, "code"))) {
                        key = e.getKey();
                    }
                }
                if (mobile.isEmpty() || key == null) {
                    throw new Fail("验证码错误");
                }
                codes.remove(key);
                JsonObject u = null;
                for (JsonObject x : users.values()) {
                    if (mobile.equals(s(x, "mobile"))) {
                        u = x;
                    }
                }
                if (u == null) {
                    u = obj("userid", String.valueOf(nextId++), "mobile", mobile, "mobilecode", newToken(), "nickname", "",
                            "picture", "", "gender", "0", "birthday", "", "money", "0.00", "paypassword", "");
                    users.put(s(u, "userid"), u);
                }
                return obj("userid", s(u, "userid"), "mobilecode", s(u, "mobilecode"));
            }
            case "user.getuserinfo": {
                JsonObject u = user(req);
                return obj("userid", s(u, "userid"), "mobile", s(u, "mobile"), "nickname", s(u, "nickname"),
                        "picture", s(u, "picture"), "gender", s(u, "gender"), "birthday", s(u, "birthday"),
                        "money", s(u, "money"), "score", balance(u));
            }
            case "accountinfo.usercenter": {
                JsonObject u = user(req);
                return obj("nickname", s(u, "nickname"), "mobile", s(u, "mobile"), "picture", s(u, "picture"),
                        "tuanCount", String.valueOf(mine(tuans, u).size()), "integral", balance(u));
            }
            case "user.changeuserinfo": {
                JsonObject u = user(req);
                u.addProperty("nickname", s(req, "nickname"));
                u.addProperty("gender", s(req, "gender"));
                u.addProperty("picture", s(req, "picture"));
                try { // 生日 yyyy-M-d 存为秒级时间戳；“未设置生日”等文字保持原值
                    long t = new SimpleDateFormat("yyyy-M-d").parse(s(req, "boths")).getTime() / 1000;
                    u.addProperty("birthday", String.valueOf(t));
                } catch (ParseException ignored) {
                }
                return obj("status", true);
            }
            case "Accountinfo.picturedataup": {
                JsonObject u = user(req);
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(s(req, "picturedata"));
                } catch (IllegalArgumentException e) {
                    bytes = new byte[0];
                }
                if (bytes.length == 0) {
                    throw new Fail("图片数据有误");
                }
                String exp = s(req, "exp").isEmpty() ? "jpg" : s(req, "exp");
                String name = "u" + s(u, "userid") + "_" + (nextId++) + "." + exp;
                images.put(name, bytes);
                return obj("picture", base + "/img/" + name);
            }
            case "accountinfo.issetpaypassword":
                return obj("status", s(user(req), "paypassword").isEmpty() ? 0 : 1);
            case "user.changepaypassword": {
                JsonObject u = user(req);
                String key = s(u, "mobile") + "|changepassword";
                if (s(req, "code").isEmpty() || !s(req, "code").equals(codes.get(key))) {
                    throw new Fail("验证码错误");
                }
                if (s(req, "paypassword").isEmpty() || !s(req, "paypassword").equals(s(req, "repaypassword"))) {
                    throw new Fail("两次输入的密码不相同");
                }
                codes.remove(key);
                u.addProperty("paypassword", s(req, "paypassword"));
                return obj("status", true);
            }
            case "address.addrs": {
                JsonArray list = new JsonArray();
                for (JsonObject a : mine(addresses, user(req))) { // 默认地址排在最前
                    if (a.get("status").getAsInt() == 1) {
                        list.add(a);
                    }
                }
                for (JsonObject a : mine(addresses, user(req))) {
                    if (a.get("status").getAsInt() != 1) {
                        list.add(a);
                    }
                }
                return list;
            }
            case "address.save": {
                JsonObject u = user(req);
                JsonObject a;
                if (s(req, "id").isEmpty()) {
                    a = obj("id", String.valueOf(nextId++), "userid", s(u, "userid"));
                    addresses.add(a);
                } else {
                    a = find(addresses, u, "id", s(req, "id"), "地址不存在");
                }
                for (String f : new String[]{"realname", "mobile", "address", "provinceid", "cityid", "districtid"}) {
                    a.addProperty(f, s(req, f));
                }
                a.addProperty("province", s(regions, s(req, "provinceid")));
                a.addProperty("city", s(regions, s(req, "cityid")));
                a.addProperty("district", s(regions, s(req, "districtid")));
                int status = (int) n(s(req, "status"), 0);
                if (status == 1) { // 每个用户只有一个默认地址
                    for (JsonObject other : mine(addresses, u)) {
                        other.addProperty("status", 0);
                    }
                }
                a.addProperty("status", status);
                return obj("id", s(a, "id"));
            }
            case "address.delete":
                addresses.remove(find(addresses, user(req), "id", s(req, "id"), "地址不存在"));
                return obj("status", 1);
            case "order.getlist": {
                // status 为空查全部；100 为待评价（交易成功且未评价）
                String status = s(req, "status");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : mine(orders, user(req))) {
                    boolean match = status.equals("100") ? s(o, "status").equals("99") && s(o, "assessed").equals("0")
                            : status.isEmpty() || s(o, "status").equals(status);
                    if (match) {
                        list.add(o);
                    }
                }
                list.sort((a, b) -> Long.compare(n(s(b, "published"), 0), n(s(a, "published"), 0)));
                int size = (int) n(s(req, "pagenumber"), 10);
                int from = ((int) Math.max(1, n(s(req, "page"), 1)) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(list.size(), from + size); i++) {
                    page.add(withLefttime(list.get(i)));
                }
                return page;
            }
            case "order.detail": {
                JsonObject o = withLefttime(find(orders, user(req), "order_no", s(req, "order_no"), "订单不存在"));
                if (s(o, "status").equals("1")) { // 待支付订单的商品按卖家分组
                    o.add("products", obj(s(o, "sellerid"), o.get("products")));
                }
                return o;
            }
            case "order.endorder": {
                JsonObject o = find(orders, user(req), "order_no", s(req, "order_no"), "订单不存在");
                if (!s(o, "status").equals("3")) {
                    throw new Fail("该订单不是待收货状态");
                }
                o.addProperty("status", "99");
                o.addProperty("assessed", "0");
                o.addProperty("finished", String.valueOf(now()));
                return obj("status", "1");
            }
            case "order.cancelorder": {
                String no = s(req, "order_no").isEmpty() ? s(req, "orderno") : s(req, "order_no");
                JsonObject o = find(orders, user(req), "order_no", no, "订单不存在");
                if (!s(o, "status").equals("1")) {
                    throw new Fail("该订单不能取消");
                }
                o.addProperty("status", "0");
                o.addProperty("canceltime", String.valueOf(now()));
                o.addProperty("reason", s(req, "reason"));
                return withLefttime(o);
            }
            case "tuan.gettuanlist": {
                JsonArray list = new JsonArray();
                int start = (int) n(s(req, "row_start"), 0), size = (int) n(s(req, "row_size"), 10), i = 0;
                for (JsonObject t : mine(tuans, user(req))) {
                    if (s(req, "status").isEmpty() || s(t, "status").equals(s(req, "status"))) {
                        if (i >= start && i < start + size) {
                            list.add(t);
                        }
                        i++;
                    }
                }
                return list;
            }
            case "Accountinfo.getintegral": {
                List<JsonObject> list = mine(integrals, user(req));
                list.sort((a, b) -> Long.compare(n(s(b, "happentime"), 0), n(s(a, "happentime"), 0)));
                JsonArray out = new JsonArray();
                list.forEach(out::add);
                return out;
            }
            case "apk.getLatestApk": {
                // 比 App 当前版本新时返回版本信息，否则返回 null
                if (n(s(apk, "version_code"), 0) <= n(s(req, "version_code"), 0)) {
                    return null;
                }
                JsonObject r = apk.deepCopy();
                r.addProperty("update_url", base + s(apk, "update_url"));
                return r;
            }
            default:
                throw new Fail("未知服务：" + service);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** 登录后的请求：按 userid（没有时按 mobilecode）找到用户，mobilecode 须是该用户的登录码 */
    private JsonObject user(JsonObject req) {
        String id = s(req, "userid"), code = s(req, "mobilecode");
        JsonObject u = null;
        if (!id.isEmpty()) {
            u = users.get(id);
        } else {
            for (JsonObject x : users.values()) {
                if (code.equals(s(x, "mobilecode"))) {
                    u = x;
                }
            }
        }
        if (u == null) {
            throw new Fail("用户不存在");
        }
        if (!code.equals(s(u, "mobilecode"))) {
            throw new Fail("登录信息出错");
        }
        return u;
    }

    private List<JsonObject> mine(JsonArray all, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all) {
            if (s(e.getAsJsonObject(), "userid").equals(s(u, "userid"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject find(JsonArray all, JsonObject u, String field, String value, String missing) {
        for (JsonObject o : mine(all, u)) {
            if (s(o, field).equals(value)) {
                return o;
            }
        }
        throw new Fail(missing);
    }

    /** 当前积分 = 最近一条积分记录的余额 */
    private String balance(JsonObject u) {
        JsonObject last = null;
        for (JsonObject r : mine(integrals, u)) {
            if (last == null || n(s(r, "happentime"), 0) >= n(s(last, "happentime"), 0)) {
                last = r;
            }
        }
        return last == null ? "0" : s(last, "balance");
    }

    /** 订单副本；待支付订单带上剩余秒数 lefttime */
    private JsonObject withLefttime(JsonObject o) {
        JsonObject c = o.deepCopy();
        Long deadline = deadlines.get(s(o, "order_no"));
        c.addProperty("lefttime", s(o, "status").equals("1") && deadline != null ? Math.max(0, deadline - now()) : 0);
        return c;
    }

    private void collectRegions(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::collectRegions);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("areaId") && o.has("areaName")) {
                regions.addProperty(s(o, "areaId"), s(o, "areaName"));
            }
            o.entrySet().forEach(entry -> collectRegions(entry.getValue()));
        }
    }

    private String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 字段的文本值，缺失或 null 时为 "" */
    private static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long n(String text, long dflt) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** obj("a", 1, "b", "x") -> {"a":1,"b":"x"} */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], String.valueOf(v));
            }
        }
        return o;
    }
}
