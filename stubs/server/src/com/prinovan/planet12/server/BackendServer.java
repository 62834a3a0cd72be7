// Stand-in for the app's backend (the API of mesh/base/BaseHttpApi, the Qiniu upload host, files and H5 pages):
// a loopback HTTP server with its state in memory, seeded from planet12-seed.json on the class path.
package com.prinovan.planet12.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final String INVITE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static BackendServer shared;

    private final HttpServer http;
    private final String base;
    private final JSONObject seed;
    private final Random rnd = new SecureRandom();
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>(), projects = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), counts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), pendingWx = new HashMap<>();
    private final Map<String, Long> expiry = new HashMap<>();
    private final Set<String> marks = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>(), adEvents = new ArrayList<>();

    interface Api {
        Object run(Req r);
    }

    /** An answer other than success: the wrapper's code and msg. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    static final class Req {
        final HttpExchange ex;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();

        Req(HttpExchange ex) {
            this.ex = ex;
        }

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        String header(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null ? "" : v.trim();
        }

        String token() {
            return header("token").isEmpty() ? p("token") : header("token");
        }
    }

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/planet12-seed.json");
        if (in == null) throw new FileNotFoundException("planet12-seed.json is not on the class path");
        seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        for (Object o : seed.getJSONArray("users")) users.put(((JSONObject) o).getInteger("id"), (JSONObject) o);
        for (Object o : seed.getJSONArray("projects")) projects.put(((JSONObject) o).getInteger("id"), (JSONObject) o);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One server for the whole JVM (tests), on daemon threads; points planet12.api and planet12.upload at it. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            final BackendServer[] box = new BackendServer[1];
            Thread t = new Thread(() -> box[0] = start(0), "backend-start");
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (box[0] == null) throw new IllegalStateException("the backend stand-in did not start");
            shared = box[0];
            System.setProperty("planet12.api", shared.base);
            System.setProperty("planet12.upload", shared.base);
        }
        return shared;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last issued to this number and not used yet (null if none). */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The ad events (doEcpm reports) of the user with this number, as JSON text. */
    public synchronized String adEventsFor(String phone) {
        Object id = byField("mobile", phone).get("id");
        JSONArray a = new JSONArray();
        for (JSONObject e : adEvents) if (id.equals(e.get("user_id"))) a.add(e);
        return a.toJSONString();
    }

    /** Today's count of an event (e.g. "dialog1:0": pop-up 1 shown) for the user with this number. */
    public synchronized int countFor(String phone, String what) {
        return count(byField("mobile", phone), what);
    }

    /** The reports received so far, as a JSON array. */
    public synchronized String feedbackJson() {
        return JSON.toJSONString(feedback);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void routes() {
        routes.put("POST /info.php", this::info);
        routes.put("GET /api/smssend/sendMsg", this::sendMsg);
        routes.put("POST /app/normal/login/login", this::login);
        routes.put("POST /app/normal/login/loginWx", this::loginWx);
        routes.put("POST /app/normal/login/resetpwd", this::resetPwd);
        routes.put("POST /app/normal/login/setPassword", this::setPassword);
        routes.put("POST /app/normal/login/logout", this::logout);
        routes.put("POST /app/normal/login/profile", this::profile);
        routes.put("GET /app/user/user/getInviteUser", this::inviteUser);
        routes.put("GET /app/project/project/getHome", this::home);
        routes.put("GET /app/project/project/getProjectDetail", this::detail);
        routes.put("POST /app/project/project/doFavor", this::favor);
        routes.put("POST /app/project/project/doView", this::view);
        routes.put("POST /app/project/project/doChat", this::chat);
        routes.put("POST /app/project/feedback/append", this::feedback);
        routes.put("GET /app/project/mine/getUserInfo", r -> userResp(user(r), r.token()));
        routes.put("GET /app/project/mine/getInfo", this::mine);
        routes.put("GET /app/project/mine/getActInfo", this::actInfo);
        routes.put("GET /app/user/user/getDialog", this::dialogs);
        routes.put("GET /app/user/user/doDialog", this::doDialog);
        routes.put("GET /app/normal/config/getQiniuToken", this::qiniuToken);
        routes.put("POST /app/project/ad/doEcpmEvaluate", this::evaluate);
        routes.put("POST /app/project/ad/doEcpm", this::ecpm);
        routes.put("GET /app/project/ad/getAdOk", this::adOk);
        routes.put("GET /app/project/ad/viewAds", this::viewAds);
        routes.put("POST /client_api/user/setYm", this::setYm);
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean raw = path.startsWith("/qiniu/") || path.startsWith("/files/") || path.startsWith("/pages/");
            if (raw && ("GET".equals(ex.getRequestMethod()) || "/qiniu/upload".equals(path))) {
                serveRaw(ex, path);
                return;
            }
            Api api = routes.get(ex.getRequestMethod() + " " + path);
            if (api == null) {
                sendJson(ex, 404, wrap(0, "接口不存在", null));
                return;
            }
            Req r = parse(ex);
            Object out;
            try {
                if (r.header("signParams").isEmpty()) throw fail("签名错误");
                Object data = api.run(r);
                out = data instanceof String ? wrap(1, (String) data, null) : wrap(1, "请求成功", abs(data));
            } catch (Fail f) {
                out = wrap(f.code, f.getMessage(), null);
            }
            sendJson(ex, 200, out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query, then form fields or multipart parts (as text in params, raw in parts). */
    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        formInto(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = BOUNDARY.matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = {'\r', '\n', '\r', '\n'};
            for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
                int start = pos + delim.length, head = indexOf(body, blank, start);
                int next = head < 0 ? -1 : indexOf(body, delim, head + 4);
                if (next < 0) break;
                Matcher m = PART_NAME.matcher(new String(body, start, head - start, StandardCharsets.UTF_8));
                if (m.find()) r.parts.put(m.group(1), Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2)));
                pos = next;
            }
            for (Map.Entry<String, byte[]> e : r.parts.entrySet()) r.params.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            formInto(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void formInto(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static JSONObject wrap(int code, String msg, Object data) {
        JSONObject o = obj("code", code, "msg", msg);
        if (data != null) o.put("data", data);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, Object o) throws IOException {
        send(ex, status, "application/json; charset=utf-8",
                JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** A copy of a reply with the data file's host-relative links ("/files/..", "/pages/..") made absolute. */
    @SuppressWarnings("unchecked")
    private Object abs(Object v) {
        if (v instanceof Map) {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) o.put(e.getKey(), abs(e.getValue()));
            return o;
        }
        if (v instanceof List) {
            JSONArray a = new JSONArray();
            for (Object x : (List<Object>) v) a.add(abs(x));
            return a;
        }
        boolean rel = v instanceof String && (((String) v).startsWith("/files/") || ((String) v).startsWith("/pages/"));
        return rel ? base + v : v;
    }

    // ---------------------------------------------------------------- Qiniu upload, files, H5 pages

    private void serveRaw(HttpExchange ex, String path) throws IOException {
        if ("/qiniu/upload".equals(path)) {
            Req r = parse(ex);
            // Only tokens handed out by qiniuToken in this process are accepted, each for one
            // hour. Qiniu instead checks a signed upload token against the account's key and the
            // deadline written into its policy.
            Long exp = expiry.get("qiniu|" + r.p("token"));
            if (exp == null || exp < System.currentTimeMillis()) {
                sendJson(ex, 401, obj("error", "bad token"));
            } else if (!r.parts.containsKey("file")) {
                sendJson(ex, 400, obj("error", "file not specified"));
            } else {
                // The hash is the lowercase hex SHA-1 of the whole file. Qiniu's own upload reply
                // gives an etag instead: a URL-safe Base64 value built from SHA-1 digests. Hash
                // strings from this stub therefore differ in form from the real service's.
                String hash = sha1(r.parts.get("file")), key = r.p("key").isEmpty() ? hash : r.p("key");
                uploads.put(key, r.parts.get("file"));
                sendJson(ex, 200, obj("key", key, "hash", hash));
            }
            return;
        }
        byte[] body = null;
        if (path.startsWith("/qiniu/file/")) {
            body = uploads.get(path.substring("/qiniu/file/".length()));
        } else if (path.startsWith("/files/")) {
            String b64 = seed.getJSONObject("files").getString(path);
            body = b64 == null ? null : Base64.getDecoder().decode(b64);
        } else {
            Map<String, String> q = new HashMap<>();
            formInto(ex.getRequestURI().getRawQuery(), q);
            JSONObject pages = seed.getJSONObject("pages");
            String html = pages.getString(q.containsKey("type") ? path + "?type=" + q.get("type") : path);
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (body == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", body);
    }

    private static String sha1(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String s(JSONObject o, String k) {
        String v = o.getString(k);
        return v == null ? "" : v;
    }

    private static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    private JSONObject user(Req r) {
        return user(r, true);
    }

    /** The user named by the token: 302 when it is missing or unknown (or null when optional); 999 when blocked. */
    private JSONObject user(Req r, boolean required) {
        Integer id = tokens.get(r.token());
        if (id == null) {
            if (!required) return null;
            throw new Fail(302, r.token().isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        }
        return checkBlocked(users.get(id));
    }

    private JSONObject checkBlocked(JSONObject u) {
        if (u.getBooleanValue("blocked")) throw new Fail(999, seed.getString("block_msg").replace("href=\"/", "href=\"" + base + "/"));
        return u;
    }

    private JSONObject byField(String field, String value) {
        for (JSONObject u : users.values()) if (!value.isEmpty() && value.equals(u.getString(field))) return u;
        return null;
    }

    private static void checkMobile(String m) {
        if (!m.matches("1[3-9]\\d{9}")) throw fail("请输入正确的手机号");
    }

    private static void checkPassword(String p, String again) {
        if (p.length() < 6 || p.length() > 16) throw fail("请输入6-16位密码");
        if (again != null && !p.equals(again)) throw fail("两次输入的密码不一致");
    }

    /** An SMS code is good for 10 minutes and one use. */
    private void checkCode(String mobile, String code) {
        Long exp = expiry.get("sms|" + mobile);
        if (!codes.containsKey(mobile) || exp < System.currentTimeMillis()) throw fail("验证码已失效，请重新获取");
        if (!codes.get(mobile).equals(code)) throw fail("验证码错误");
        codes.remove(mobile);
    }

    /** Checks a registration's password and invite code (both optional); returns the inviter. */
    private JSONObject checkRegistration(String password, String invite) {
        if (!password.isEmpty()) checkPassword(password, null);
        JSONObject inviter = byField("invite_code", invite.toUpperCase());
        if (!invite.isEmpty() && inviter == null) throw fail("邀请码不存在");
        return inviter;
    }

    private JSONObject register(String mobile, String password, JSONObject inviter) {
        int id = Collections.max(users.keySet()) + 1;
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(INVITE_CHARS.charAt(rnd.nextInt(INVITE_CHARS.length())));
            code = sb.toString();
        } while (byField("invite_code", code) != null);
        JSONObject u = obj("id", id, "mobile", mobile, "password", password, "nickname", "用户" + mobile.substring(7), "invite_code", code,
                "inviter_id", inviter == null ? null : inviter.get("id"));
        users.put(id, u);
        return u;
    }

    private JSONObject signIn(JSONObject u) {
        checkBlocked(u);
        String token = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        tokens.put(token, u.getInteger("id"));
        return userResp(u, token);
    }

    /** The user's contact ways (HContactItem): all of them, or only the public ones with a value. */
    private JSONArray contacts(JSONObject u, boolean publicOnly) {
        JSONArray list = new JSONArray();
        for (Object o : seed.getJSONArray("contacts")) {
            JSONObject c = (JSONObject) o;
            String f = c.getString("field");
            boolean shown = u.getIntValue("is_" + f) == 1 && !s(u, f).isEmpty();
            if (shown || !publicOnly) list.add(obj("id", c.get("id"), "name", c.get("name"), "icon", c.get("icon"),
                    "k_values", s(u, f), "is_set", u.getIntValue("is_" + f)));
        }
        return list;
    }

    /** LoginResp: userinfo with its token and contacts; publishing needs a public contact, else item leads to setting one. */
    private JSONObject userResp(JSONObject u, String token) {
        JSONObject info = obj("token", token, "id", u.get("id"), "avatar", s(u, "avatar"), "nickname", u.get("nickname"),
                "invite_code", u.get("invite_code"), "mobile", u.get("mobile"), "chat_list", contacts(u, false));
        return obj("userinfo", info, "is_publish", contacts(u, true).isEmpty() ? 0 : 1, "item", seed.get("publish"));
    }

    /** The UserinfoDTO of the mine and task pages. */
    private JSONObject mineUser(JSONObject u) {
        return obj("id", u.get("id"), "nickname", u.get("nickname"), "coin", u.getIntValue("coin"), "mobile", u.get("mobile"),
                "avatar", s(u, "avatar"), "is_sub", u.getIntValue("is_sub"), "is_bb", u.getIntValue("is_bb"),
                "has_password", s(u, "password").isEmpty() ? 0 : 1, "invite_code", u.get("invite_code"));
    }

    private JSONObject project(String id) {
        JSONObject p = id.matches("\\d{1,9}") ? projects.get(Integer.parseInt(id)) : null;
        if (p == null) throw fail("项目不存在");
        return p;
    }

    private String catName(JSONObject p) {
        for (Object o : seed.getJSONArray("categories")) {
            if (((JSONObject) o).getIntValue("id") == p.getIntValue("cat_id")) return ((JSONObject) o).getString("cat_name");
        }
        return "";
    }

    private JSONObject task(String field, String value) {
        for (Object o : seed.getJSONArray("tasks")) if (value.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
        throw fail("参数错误");
    }

    /** Today's count of something a user did. */
    private int count(JSONObject u, String what) {
        Integer n = counts.get(u.get("id") + "|" + what + "|" + LocalDate.now());
        return n == null ? 0 : n;
    }

    private void countUp(JSONObject u, String what) {
        counts.put(u.get("id") + "|" + what + "|" + LocalDate.now(), count(u, what) + 1);
    }

    private static int intOr(String s, int def) {
        return s.matches("-?\\d{1,9}") ? Integer.parseInt(s) : def;
    }

    // ---------------------------------------------------------------- domain

    /** DomainResp: this server as API and H5 host, the data file's settings, and an update when its version is newer. */
    private Object info(Req r) {
        JSONObject o = new JSONObject(true), v = new JSONObject(true);
        o.putAll(seed.getJSONObject("domain_info"));
        o.put("domain", base + "/");
        o.put("h5_domain", base);
        v.putAll(seed.getJSONObject("version"));
        String[] ours = v.getString("android_version").split("\\D+"), theirs = (r.p("version").isEmpty() ? r.header("version") : r.p("version")).split("\\D+");
        int cmp = 0;
        for (int i = 0; cmp == 0 && i < Math.max(ours.length, theirs.length); i++) {
            cmp = intOr(i < ours.length ? ours[i] : "0", 0) - intOr(i < theirs.length ? theirs[i] : "0", 0);
        }
        v.put("android_update", cmp > 0 ? 1 : 0);
        o.put("version", v);
        return o;
    }

    // ---------------------------------------------------------------- account

    private Object sendMsg(Req r) {
        String m = r.p("mobile");
        checkMobile(m);
        codes.put(m, String.valueOf(100000 + rnd.nextInt(900000)));
        expiry.put("sms|" + m, System.currentTimeMillis() + 10 * 60 * 1000L);
        return obj("is_reg", byField("mobile", m) == null ? 0 : 1, "msg", "验证码已发送");
    }

    /** login_type 1: by SMS code, registering a new number; 2: by password. */
    private Object login(Req r) {
        String m = r.p("mobile"), pw = r.p("password");
        checkMobile(m);
        JSONObject u = byField("mobile", m);
        if ("1".equals(r.p("login_type"))) {
            JSONObject inviter = u == null ? checkRegistration(pw, r.p("invite_code")) : null;
            checkCode(m, r.p("code"));
            if (u == null) u = register(m, pw, inviter);
        } else if ("2".equals(r.p("login_type"))) {
            if (u == null) throw fail("该手机号未注册");
            if (s(u, "password").isEmpty()) throw fail("该账号未设置密码，请使用验证码登录");
            if (!s(u, "password").equals(pw)) throw fail("密码错误");
        } else {
            throw fail("不支持的登录方式");
        }
        return signIn(u);
    }

    /** wxLogin: a code "wxcode:<account>" names the WeChat account; wxBind: ties a number (code + password) to it and logs in. */
    private Object loginWx(Req r) {
        if ("wxLogin".equals(r.p("operate_mode"))) {
            String code = r.p("wx_code");
            if (!code.startsWith("wxcode:") || code.length() == 7) throw fail("微信授权失败，请重试");
            String openid = "openid_" + code.substring(7), unionid = "unionid_" + code.substring(7);
            JSONObject u = byField("openid", openid);
            JSONObject o = u == null ? new JSONObject(true) : signIn(u);
            if (u == null) pendingWx.put(openid, unionid);
            o.putAll(obj("is_bind", u == null ? 0 : 1, "openid", openid, "unionid", unionid));
            return o;
        }
        if (!"wxBind".equals(r.p("operate_mode"))) throw fail("参数错误");
        String m = r.p("mobile"), pw = r.p("password"), openid = r.p("openid");
        checkMobile(m);
        if (!pendingWx.containsKey(openid)) throw fail("微信授权已失效，请重新授权");
        if (byField("openid", openid) != null) throw fail("该微信已绑定其他账号");
        JSONObject u = byField("mobile", m), inviter = null;
        if (u == null) {
            checkPassword(pw, null);
            inviter = checkRegistration(pw, r.p("invite_code"));
        } else if (!s(u, "openid").isEmpty()) {
            throw fail("该手机号已绑定其他微信");
        } else if (s(u, "password").isEmpty()) {
            checkPassword(pw, null);
        } else if (!s(u, "password").equals(pw)) {
            throw fail("密码错误");
        }
        checkCode(m, r.p("code"));
        if (u == null) u = register(m, pw, inviter);
        checkBlocked(u).putAll(obj("password", pw, "openid", openid, "unionid", pendingWx.remove(openid)));
        JSONObject o = signIn(u);
        o.putAll(obj("is_bind", 1, "openid", openid, "unionid", u.get("unionid")));
        return o;
    }

    private Object resetPwd(Req r) {
        String m = r.p("mobile"), pw = r.p("password");
        checkMobile(m);
        JSONObject u = byField("mobile", m);
        if (u == null) throw fail("该手机号未注册");
        checkPassword(pw, r.p("repassword"));
        checkCode(m, r.p("code"));
        u.put("password", pw);
        return "密码重置成功";
    }

    private Object setPassword(Req r) {
        JSONObject u = user(r);
        checkPassword(r.p("password"), r.p("repassword"));
        u.put("password", r.p("password"));
        return "密码设置成功";
    }

    private Object logout(Req r) {
        user(r);
        tokens.remove(r.token());
        return "退出成功";
    }

    /** Either the visibility flags (is_mobile ...: a way must have a value to be made public) or the given profile fields. */
    private Object profile(Req r) {
        JSONObject u = user(r);
        JSONArray ways = seed.getJSONArray("contacts");
        boolean flags = false;
        for (Object o : ways) {
            String f = ((JSONObject) o).getString("field");
            flags |= r.params.containsKey("is_" + f);
            if ("1".equals(r.p("is_" + f)) && s(u, f).isEmpty()) throw fail("请先设置" + ((JSONObject) o).getString("name"));
        }
        if (flags) {
            for (Object o : ways) {
                String f = ((JSONObject) o).getString("field");
                if (!r.p("is_" + f).isEmpty()) u.put("is_" + f, "1".equals(r.p("is_" + f)) ? 1 : 0);
            }
            return "设置成功";
        }
        if (r.p("nickname").length() > 20) throw fail("昵称不能超过20个字");
        if (!r.p("mobile").isEmpty()) {
            checkMobile(r.p("mobile"));
            JSONObject other = byField("mobile", r.p("mobile"));
            if (other != null && other != u) throw fail("该手机号已被使用");
        }
        boolean any = false;
        for (String k : new String[]{"avatar", "nickname", "mobile", "wechat", "wechat_qrcode", "company_qrcode", "qq"}) {
            if (!r.p(k).isEmpty()) u.put(k, r.p(k));
            any |= !r.p(k).isEmpty();
        }
        if (!any) throw fail("参数错误");
        return "修改成功";
    }

    private Object inviteUser(Req r) {
        String ic = r.p("invite_code").toUpperCase();
        JSONObject u = byField("invite_code", ic);
        if (u == null) throw fail("邀请码不存在");
        return obj("ic", ic, "invite_name", u.get("nickname"));
    }

    // ---------------------------------------------------------------- content

    /** Category 0 or none = all; keywords match title or content; pinned first, then newest; pages of limit. */
    private Object home(Req r) {
        int page = Math.max(1, intOr(r.p("page"), 1)), limit = Math.min(50, Math.max(1, intOr(r.p("limit"), 10)));
        String cat = r.p("category_id"), kw = r.p("keywords");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject p : projects.values()) {
            boolean inCat = cat.isEmpty() || "0".equals(cat) || cat.equals(p.getString("cat_id"));
            if (inCat && (p.getString("title").contains(kw) || p.getString("content").contains(kw))) hits.add(p);
        }
        hits.sort((a, b) -> a.getIntValue("is_top") != b.getIntValue("is_top") ? b.getIntValue("is_top") - a.getIntValue("is_top")
                : Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time")));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(hits.size(), page * limit); i++) {
            JSONObject p = hits.get(i);
            rows.add(obj("id", p.get("id"), "title", p.get("title"), "cat_name", catName(p), "add_time", p.get("add_time"),
                    "views", p.getIntValue("views"), "chats", p.getIntValue("chats"), "is_top", p.getIntValue("is_top")));
        }
        return obj("category_list", seed.get("categories"), "rs_list", rows);
    }

    /** HomeDetailResp: the project, its publisher's public contacts, and the viewer's favourite / contact / article-task state. */
    private Object detail(Req r) {
        JSONObject p = project(r.p("project_id")), u = user(r, false), owner = users.get(p.getInteger("uid"));
        String key = (u == null ? "" : u.get("id")) + "|" + p.get("id");
        JSONObject t = task("key", "task_article");
        return obj("rs_info", obj("id", p.get("id"), "title", p.get("title"), "avatar", s(owner, "avatar"), "nickname", owner.get("nickname"),
                "add_time", p.get("add_time"), "cat_name", catName(p), "views", p.getIntValue("views"), "chats", p.getIntValue("chats"),
                "province", s(p, "province"), "content", p.get("content"), "link", s(p, "link"), "pics_list", p.get("pics"),
                "warning_info", seed.get("warning_info"), "feedback_info", seed.get("feedback_info"),
                "is_favor", marks.contains("favor|" + key) ? 1 : 0, "is_chat", marks.contains("chat|" + key) ? 1 : 0,
                "task_article_nums", u == null ? 0 : count(u, t.getString("code")), "task_article_total", t.get("total"),
                "chat_list", contacts(owner, true)));
    }

    private Object favor(Req r) {
        String key = "favor|" + user(r).get("id") + "|" + project(r.p("project_id")).get("id");
        if ("add".equals(r.p("mode"))) return marks.add(key) ? "收藏成功" : "已收藏";
        if ("del".equals(r.p("mode"))) return marks.remove(key) ? "已取消收藏" : "未收藏";
        throw fail("参数错误");
    }

    private Object view(Req r) {
        JSONObject p = project(r.p("project_id"));
        p.put("views", p.getIntValue("views") + 1);
        return "操作成功";
    }

    /** A user's first look at a project's contacts counts as one more consultation. */
    private Object chat(Req r) {
        JSONObject u = user(r), p = project(r.p("project_id"));
        if (marks.add("chat|" + u.get("id") + "|" + p.get("id"))) p.put("chats", p.getIntValue("chats") + 1);
        return "操作成功";
    }

    private Object feedback(Req r) {
        JSONObject u = user(r), p = project(r.p("project_id"));
        JSONArray images;
        try {
            images = r.p("images").isEmpty() ? new JSONArray() : JSON.parseArray(r.p("images"));
        } catch (RuntimeException e) {
            throw fail("参数错误");
        }
        if (r.p("text").isEmpty() && images.isEmpty()) throw fail("请输入投诉理由或者上传图片");
        feedback.add(obj("user_id", u.get("id"), "project_id", p.get("id"), "mobile", r.p("mobile"), "text", r.p("text"),
                "images", images, "time", System.currentTimeMillis()));
        return "提交成功，我们会尽快处理";
    }

    // ---------------------------------------------------------------- mine, tasks, pop-ups, upload token

    /** MineResp: the data file's menus with {coin}, {favors}, {chats} and {<task key>} filled in for this user. */
    private Object mine(Req r) {
        JSONObject u = user(r);
        int favored = 0, chatted = 0;
        for (String k : marks) {
            favored += k.startsWith("favor|" + u.get("id") + "|") ? 1 : 0;
            chatted += k.startsWith("chat|" + u.get("id") + "|") ? 1 : 0;
        }
        String text = seed.getJSONObject("mine").toJSONString().replace("{coin}", String.valueOf(u.getIntValue("coin")))
                .replace("{favors}", String.valueOf(favored)).replace("{chats}", String.valueOf(chatted));
        for (Object o : seed.getJSONArray("tasks")) {
            JSONObject t = (JSONObject) o;
            text = text.replace("{" + t.getString("key") + "}", String.valueOf(count(u, t.getString("code"))));
        }
        JSONObject o = JSON.parseObject(text, Feature.OrderedField);
        o.put("userinfo", mineUser(u));
        return o;
    }

    /** TaskResp: the task list and, per task, today's count (<key>_nums) and daily total (<key>_total). */
    private Object actInfo(Req r) {
        JSONObject u = user(r), o = obj("rs_list", seed.get("task_list"), "userinfo", mineUser(u));
        for (Object x : seed.getJSONArray("tasks")) {
            JSONObject t = (JSONObject) x;
            o.put(t.getString("key") + "_nums", count(u, t.getString("code")));
            o.put(t.getString("key") + "_total", t.get("total"));
        }
        return o;
    }

    /** Active pop-ups, less those the user has closed. */
    private Object dialogs(Req r) {
        JSONObject u = user(r, false);
        JSONArray list = new JSONArray();
        for (Object o : seed.getJSONArray("popups")) {
            JSONObject d = (JSONObject) o;
            if (d.getIntValue("status") == 1 && (u == null || !marks.contains("closed|" + u.get("id") + "|" + d.get("id")))) list.add(d);
        }
        return list;
    }

    /** type 0 shown, 1 button, 2 closed (not offered again). */
    private Object doDialog(Req r) {
        JSONObject u = user(r);
        boolean known = false;
        for (Object o : seed.getJSONArray("popups")) known |= r.p("dialog_id").equals(((JSONObject) o).getString("id"));
        if (!known || !r.p("type").matches("[012]")) throw fail("参数错误");
        countUp(u, "dialog" + r.p("dialog_id") + ":" + r.p("type"));
        if ("2".equals(r.p("type"))) marks.add("closed|" + u.get("id") + "|" + r.p("dialog_id"));
        return "操作成功";
    }

    /** An upload token good for an hour, and the host under which uploads are served. */
    private Object qiniuToken(Req r) {
        user(r);
        String token = "qn" + Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        expiry.put("qiniu|" + token, System.currentTimeMillis() + 3600 * 1000L);
        return obj("token", token, "cdn_url", base + "/qiniu/file");
    }

    private Object setYm(Req r) {
        JSONObject u = user(r);
        if (!r.p("jpush_id").isEmpty()) u.put("jpush_id", r.p("jpush_id"));
        return obj("id", u.get("id"));
    }

    // ---------------------------------------------------------------- ads

    /** A video may play at an open position up to its day_max a day; a reward comes with it when the position gives one. */
    private Object evaluate(Req r) {
        JSONObject u = user(r), conf = null;
        for (Object o : seed.getJSONObject("domain_info").getJSONObject("ad").getJSONArray("ad_pos_conf")) {
            if (r.p("ad_pos").equals(((JSONObject) o).getString("ad_pos"))) conf = (JSONObject) o;
        }
        if (conf == null) throw fail("广告位不存在");
        String what = "evaluate:" + r.p("ad_pos");
        int give = conf.getIntValue("is_open") == 1 && count(u, what) < conf.getIntValue("day_max") ? 1 : 0;
        if (give == 1) countUp(u, what);
        return obj("is_give_ad", give, "is_give_data", give == 1 ? conf.getIntValue("is_give_data") : 0);
    }

    private Object ecpm(Req r) {
        JSONObject u = user(r), e = obj("user_id", u.get("id"), "time", System.currentTimeMillis());
        for (Map.Entry<String, String> kv : r.params.entrySet()) if (!"token".equals(kv.getKey())) e.put(kv.getKey(), kv.getValue());
        adEvents.add(e);
        return obj("id", adEvents.size());
    }

    /** is_do 0: today's count of this source is below its total, a rewarded video may play. */
    private Object adOk(Req r) {
        JSONObject u = user(r), t = task("code", r.p("source"));
        return obj("is_do", count(u, t.getString("code")) >= t.getIntValue("total") ? 1 : 0);
    }

    /** Credits the task's coins and counts the view toward its daily total. */
    private Object viewAds(Req r) {
        JSONObject u = user(r), t = task("code", r.p("type"));
        if (count(u, t.getString("code")) >= t.getIntValue("total")) throw fail("今日任务已完成，明天再来吧");
        countUp(u, t.getString("code"));
        u.put("coin", u.getIntValue("coin") + t.getIntValue("coin"));
        return obj("coin", t.getIntValue("coin"));
    }
}
