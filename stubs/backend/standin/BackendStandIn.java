package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app maker's backend server, which can't be had here: app config, EasyAds ad data,
 * e-mail verify codes, register, login and password reset (and the sign-in platforms' logins), user
 * info with the VIP expiry, VIP goods and orders, CD keys, invites and their awards, daily sign-in,
 * feedback, currency rates, version and download info, the privacy policy and user agreement pages.
 * <p>
 * A small HTTP server on 127.0.0.1 with its state in memory. It answers every call that
 * {@code cn.wandersnail.internal.api.Api} makes, under {@code baseUrl()}, with a JSON
 * {@code {code, msg, data}} (code 0 is success); anything else gets HTTP 404. Billing answers unpaid:
 * an order stays UNPAID until {@link #pay} (a test's own call) pays it. A CD key is always refused.
 * No mail is sent: a verify code is printed, and {@link #verifyCode} gives it to a test. The config names the
 * app's own version and no recommended app or blacklist until a test's own call sets them.
 * <p>
 * Start: {@code BackendStandIn.start()} (any free port), then point the app at it with the system
 * property {@code spptool.api.url} = {@link #baseUrl()}, which the api-native stand-in reads.
 */
public class BackendStandIn {
    private static final long DAY = 24 * 3600_000L;
    private static final int LATEST_VERSION_CODE = 42;
    private static final byte[] LATEST_PACKAGE = "SPP tool 1.4.1 package (stand-in)".getBytes(StandardCharsets.UTF_8);
    private static final float INVITER_DAYS = 3, INVITEE_DAYS = 1, INVITER_SIGN_IN_DAYS = 0.2f;
    private static final int SIGN_IN_DAYS = 7;
    private static final float SIGN_IN_AWARD_DAYS = 1;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Map<String, Integer> calls = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Map<String, Object>> goods = List.of(
            map("goodsId", 1, "name", "VIP月卡", "nowPrice", 6, "originPrice", 10, "recommend", false, "sortNo", 1, "type", 1, "days", 31),
            map("goodsId", 2, "name", "VIP年卡", "nowPrice", 30, "originPrice", 60, "recommend", true, "sortNo", 2, "type", 1, "days", 366));
    private final List<String> feedback = new ArrayList<>();
    private long nextId = 1;
    // states of the config that a test sets (calls below); resetConfig() undoes them
    private int latestVersionCode = LATEST_VERSION_CODE;
    private String latestVersionName = "1.4.1";
    private final List<Map<String, Object>> recommendApps = new ArrayList<>();
    private boolean blacklistClient;

    private static class User {
        final long id;
        final String key;
        final String inviteCode;
        String password;
        String nickname;
        String figureUrl;
        long vipUntil;
        User inviter;
        int signInCount;
        LocalDate lastSignIn;
        final List<Map<String, Object>> invitees = new ArrayList<>();
        final List<Map<String, Object>> awards = new ArrayList<>();

        User(long id, String key) {
            this.id = id;
            this.key = key;
            inviteCode = "I" + (1000 + id);
        }
    }

    private static class Token {
        final User user;
        long expires;

        Token(User user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    private static class Order {
        final User user;
        final Map<String, Object> goods;
        final int count;
        String status = "UNPAID";

        Order(User user, Map<String, Object> goods, int count) {
            this.user = user;
            this.goods = goods;
            this.count = count;
        }
    }

    /** A refusal: its code and message are the answer. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** How many times the call (e.g. "app/config") was made. */
    public synchronized int calls(String call) {
        return calls.getOrDefault(call, 0);
    }

    /** The verify code last sent to the address; null when none waits. */
    public synchronized String verifyCode(String email) {
        return codes.get(email);
    }

    /** Pays the order: the payer's VIP is extended by the goods' days. */
    public synchronized void pay(String orderId) {
        Order order = orders.get(orderId);
        order.status = "SUCCESS";
        addVip(order.user, ((Number) order.goods.get("days")).floatValue() * order.count);
    }

    /** Lets the token run out now. */
    public synchronized void expireToken(String token) {
        tokens.get(token).expires = System.currentTimeMillis();
    }

    /** Test-only: the config announces a newer version (in the market too). */
    public synchronized void announceVersion(int versionCode, String versionName) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
    }

    /** Test-only: the config lists the app for recommendation; with an introduction it is highly recommended. */
    public synchronized void recommendApp(String name, String pkgName, String introduction) {
        recommendApps.add(map("name", name, "pkgName", pkgName, "highlyRecommended", introduction != null,
                "detail", introduction == null ? null : map("introduction", introduction, "imageUrls", List.of())));
    }

    /** Test-only: the config says this client is blacklisted. */
    public synchronized void blacklistClient() {
        blacklistClient = true;
    }

    /** Test-only: the config as it was at the start. */
    public synchronized void resetConfig() {
        announceVersion(LATEST_VERSION_CODE, "1.4.1");
        recommendApps.clear();
        blacklistClient = false;
    }

    /** Test-only: the account signed in on each of the given number of days before today. */
    public synchronized void signedInBefore(String email, int days) {
        User user = users.get("email:" + email);
        user.signInCount = days;
        user.lastSignIn = LocalDate.now().minusDays(1);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/api/")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String call = path.substring(5);
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject body = new JsonObject();
        if (ex.getRequestMethod().equals("POST")) {
            try (InputStreamReader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                com.google.gson.JsonElement json = JsonParser.parseReader(reader);
                body = json.isJsonObject() ? json.getAsJsonObject() : body;
            }
        }
        Map<String, Object> answer;
        try {
            calls.merge(call, 1, Integer::sum);
            answer = map("code", 0, "msg", "", "data", answer(call, query, body, ex));
        } catch (Refusal r) {
            answer = map("code", r.code, "msg", r.getMessage());
        }
        if (answer.get("data") == NOT_FOUND) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = answer.get("data") instanceof byte[] ? (byte[]) answer.get("data")
                : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer.get("data") instanceof byte[] ? (call.startsWith("pages/") ? "text/html; charset=utf-8" : "application/octet-stream") : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final Object NOT_FOUND = new Object();

    private Object answer(String call, Map<String, String> q, JsonObject b, HttpExchange ex) {
        switch (call) {
            case "app/config":
                return config(ex.getRequestHeaders().getFirst("X-Channel"),
                        "true".equals(q.get("ipGeo")) ? ex.getRemoteAddress().getAddress().getHostAddress() : null);
            case "ad/data":
                return map("platform", "EasyAds", "appId", "standin-app", "codeIds", map("splash", "s1", "banner", "b1", "feed", "f1",
                        "interstitial_vertical", "i1", "interstitial_landscape", "i2", "full_video_vertical", "v1",
                        "full_video_landscape", "v2", "reward_vertical", "r1", "reward_landscape", "r2"));
            case "rates":
                return map("conversionRates", map("USD", 1, "CNY", 7.1, "EUR", 0.92, "HKD", 7.8, "JPY", 150));
            case "app/download":
                if (!String.valueOf(latestVersionCode).equals(q.get("versionCode"))) {
                    throw new Refusal(404, "没有这个版本");
                }
                return map("downloadUrl", baseUrl() + "files/spptool-" + LATEST_VERSION_CODE + ".apk", "md5", md5(LATEST_PACKAGE));
            case "files/spptool-" + LATEST_VERSION_CODE + ".apk":
                return LATEST_PACKAGE;
            case "pages/policy.html":
                return "<html><body><h1>隐私政策</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            case "pages/agreement.html":
                return "<html><body><h1>用户协议</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            case "app/download/notify":
            case "device/info":
                return null;
            case "feedback":
                if (text(b, "content").isEmpty()) {
                    throw new Refusal(400, "反馈内容不能为空");
                }
                feedback.add(text(b, "content"));
                return null;
            case "email/code": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(text(b, "email"), code);
                System.out.println("[backend stand-in] " + text(b, "purpose") + "，" + text(b, "email") + " 的验证码：" + code);
                return null;
            }
            case "email/register": {
                checkCode(b);
                if (users.containsKey("email:" + text(b, "email"))) {
                    throw new Refusal(2002, "该邮箱已注册");
                }
                newUser("email:" + text(b, "email")).password = text(b, "password");
                return null;
            }
            case "email/reset":
                checkCode(b);
                if (!users.containsKey("email:" + text(b, "email"))) {
                    throw new Refusal(2004, "该邮箱未注册");
                }
                users.get("email:" + text(b, "email")).password = text(b, "password");
                return null;
            case "login/email": {
                User user = users.get("email:" + text(b, "email"));
                if (user == null || !user.password.equals(text(b, "password"))) {
                    throw new Refusal(2005, "邮箱或密码错误");
                }
                return login(user, false);
            }
            case "login/qq":
            case "login/weixin":
            case "login/weibo":
            case "login/douyin":
            case "login/baidu": {
                String key = call.substring(6) + ":" + text(b, b.has("uid") ? "uid" : "openId");
                boolean isNew = !users.containsKey(key);
                User user = isNew ? newUser(key) : users.get(key);
                user.nickname = text(b, "nickname");
                user.figureUrl = text(b, "figureUrl");
                return login(user, isNew);
            }
            case "oauth/weixin":
            case "oauth/douyin":
                throw new Refusal(2006, "授权码无效");
            default:
        }
        Token token = tokens.get(ex.getRequestHeaders().getFirst("X-Token"));
        if (ex.getRequestHeaders().getFirst("X-Token") == null) {
            throw new Refusal(1003, "未登录");
        } else if (token == null) {
            throw new Refusal(1004, "登录已失效");
        } else if (token.expires <= System.currentTimeMillis()) {
            throw new Refusal(1002, "登录已过期");
        }
        User user = token.user;
        switch (call) {
            case "user/token":
                return null;
            case "user/info":
                return map("vipInfo", map("expirationTime", user.vipUntil == 0 ? null : user.vipUntil));
            case "user/invited":
                return user.inviter != null;
            case "user/logout":
                tokens.remove(ex.getRequestHeaders().getFirst("X-Token"));
                return null;
            case "user/cancel":
                users.remove(user.key);
                tokens.values().removeIf(t -> t.user == user);
                return null;
            case "vip/goods":
                return goods;
            case "goods":
                return map("id", goods(q.get("id")).get("goodsId"), "name", goods(q.get("id")).get("name"),
                        "nowPrice", goods(q.get("id")).get("nowPrice"), "discountMinNum1", 0, "wholesaleDiscount1", 1, "discountMinNum2", 0, "wholesaleDiscount2", 1);
            case "vip/paycount":
                return orders.values().stream().filter(o -> o.status.equals("SUCCESS")
                        && (q.get("goodsId") == null || o.goods == goods(q.get("goodsId")))).map(o -> o.user).distinct().count();
            case "order":
                return order(user, goods(text(b, "goodsId")), b.get("count").getAsInt(), text(b, "payMethod"));
            case "order/status": {
                Order order = orders.get(q.get("orderId"));
                return order == null || order.user != user ? "NOT_EXIST" : order.status;
            }
            case "cdkey":
                throw new Refusal(2007, "卡密无效");
            case "signin":
                return ex.getRequestMethod().equals("POST") ? signIn(user)
                        : map("config", map("enabled", true, "signInDays", SIGN_IN_DAYS, "awardVipDays", SIGN_IN_AWARD_DAYS),
                        "record", map("count", user.signInCount, "lastSignInTime", user.lastSignIn == null ? null
                                : user.lastSignIn.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            case "invite/code":
                return setInviter(user, text(b, "code"));
            case "invite":
                return map("code", user.inviteCode, "inviterBonusVipDays", INVITER_DAYS, "inviteeBonusVipDays", INVITEE_DAYS,
                        "inviterSignInBonusVipDays", INVITER_SIGN_IN_DAYS, "records", user.invitees);
            case "invite/awards":
                return map("records", user.awards, "totalDays",
                        user.awards.stream().mapToDouble(a -> ((Number) a.get("days")).doubleValue()).sum());
            default:
                return NOT_FOUND;
        }
    }

    private Map<String, Object> config(String channel, String ip) {
        List<Map<String, Object>> payMethods = new ArrayList<>();
        for (String method : new String[]{"WXPAY", "ALIPAY", "YunGouOS-WXPAY", "YunGouOS-ALIPAY", "XunhuPay-ALIPAY", "CDKEYPAY"}) {
            payMethods.add(map("payMethod", method, "maxDiscountRatio", 0));
        }
        List<Map<String, Object>> platforms = new ArrayList<>();
        for (String platform : new String[]{"QQ", "WeiXin", "WeiBo", "DouYin", "BaiDu"}) {
            platforms.add(map("platform", platform, "appKey", "standin-" + platform.toLowerCase()));
        }
        return map("channel", channel, "canPay", true, "supportCDKeyPay", true, "supportWXPay", true, "supportAliPay", true,
                "supportYunGouOSWXPay", true, "supportYunGouOSAliPay", true, "supportXunhuPayAliPay", true,
                "authRequired", false, "firstUseFreeDuration", 0, "canShowAd", true, "blacklistClient", blacklistClient, "auditor", false,
                "ipGeoInfo", ip == null ? null : map("ip", ip, "province", "本机地址", "city", ""),
                "openPlatformApps", platforms, "supportedPayMethods", payMethods, "httpTransConfig", map("encrypted", false),
                "versionOnMarket", latestVersionCode, "minVersion", 1, "inviteCodePromotion", true, "recommendApps", recommendApps,
                "policyUrl", baseUrl() + "pages/policy.html", "agreementUrl", baseUrl() + "pages/agreement.html",
                "latestVerInfo", map("versionCode", latestVersionCode, "versionName", latestVersionName, "fileSize", LATEST_PACKAGE.length,
                        "md5", md5(LATEST_PACKAGE), "publishTime", 1_700_000_000_000L, "newFeature", "", "force", false, "source", "standin"));
    }

    private User newUser(String key) {
        User user = new User(nextId++, key);
        users.put(key, user);
        return user;
    }

    private Map<String, Object> login(User user, boolean isNew) {
        String token = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + 30 * DAY;
        tokens.put(token, new Token(user, expires));
        String type = user.key.substring(0, user.key.indexOf(':'));
        String identifier = user.key.substring(type.length() + 1);
        return map("token", token, "expires", expires, "userInfo", map("nickname", user.nickname, "figureUrl", user.figureUrl),
                "boundAccounts", List.of(map("identifier", identifier, "identityType", type, "nickname", user.nickname, "currentLogin", true)),
                "isRegInvited", user.inviter != null, "blacklistUser", false, "isNewUser", isNew);
    }

    private void checkCode(JsonObject b) {
        String code = codes.get(text(b, "email"));
        if (code == null || !code.equals(text(b, "code"))) {
            throw new Refusal(2003, "验证码错误");
        }
        codes.remove(text(b, "email"));
    }

    private Map<String, Object> goods(String id) {
        return goods.stream().filter(g -> String.valueOf(g.get("goodsId")).equals(id)).findFirst()
                .orElseThrow(() -> new Refusal(2008, "商品不存在"));
    }

    private Map<String, Object> order(User user, Map<String, Object> goods, int count, String payMethod) {
        String orderId = "SO" + System.currentTimeMillis() + (nextId++);
        orders.put(orderId, new Order(user, goods, count));
        boolean h5 = payMethod.equals("YunGouOS-WXPAY") || payMethod.equals("XunhuPay-ALIPAY");
        String amount = String.valueOf(((Number) goods.get("nowPrice")).floatValue() * count);
        String paymentData = h5 ? baseUrl() + "pay/" + orderId
                : payMethod.equals("WXPAY") ? gson.toJson(map("appId", "standin-weixin", "partnerId", "standin", "prepayId", orderId,
                "packageValue", "Sign=WXPay", "nonceStr", orderId, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""))
                : "out_trade_no=" + orderId + "&total_amount=" + amount;
        return map("orderId", orderId, "payId", orderId, "payMethod", payMethod, "paymentData", paymentData, "isH5", h5,
                "returnUrl", h5 ? baseUrl() + "pay/return" : null);
    }

    private Map<String, Object> signIn(User user) {
        LocalDate today = LocalDate.now();
        if (today.equals(user.lastSignIn)) {
            throw new Refusal(3001, "今日已签到");
        }
        user.signInCount = today.minusDays(1).equals(user.lastSignIn) ? user.signInCount + 1 : 1;
        user.lastSignIn = today;
        if (user.inviter != null) {
            award(user.inviter, 2, INVITER_SIGN_IN_DAYS);
        }
        boolean awarded = user.signInCount >= SIGN_IN_DAYS;
        if (awarded) {
            addVip(user, SIGN_IN_AWARD_DAYS);
            user.signInCount = 0;
        }
        return map("awarded", awarded);
    }

    private Object setInviter(User user, String code) {
        User inviter = users.values().stream().filter(u -> u.inviteCode.equals(code)).findFirst().orElse(null);
        if (user.inviter != null) {
            throw new Refusal(3002, "已填写过邀请码");
        } else if (inviter == null) {
            throw new Refusal(3003, "邀请码不存在");
        } else if (inviter == user) {
            throw new Refusal(3004, "不能填写自己的邀请码");
        }
        user.inviter = inviter;
        inviter.invitees.add(map("nickname", user.nickname, "time", System.currentTimeMillis()));
        award(inviter, 1, INVITER_DAYS);
        addVip(user, INVITEE_DAYS);
        return null;
    }

    private void award(User user, int reason, float days) {
        user.awards.add(map("time", System.currentTimeMillis(), "reason", reason, "days", days));
        addVip(user, days);
    }

    private static void addVip(User user, float days) {
        user.vipUntil = Math.max(user.vipUntil, System.currentTimeMillis()) + (long) (days * DAY);
    }

    private static String text(JsonObject b, String name) {
        return b.has(name) && !b.get(name).isJsonNull() ? b.get(name).getAsString() : "";
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An ordered map; a null value is left out of the JSON. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
