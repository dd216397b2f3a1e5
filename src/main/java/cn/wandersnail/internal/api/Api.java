/*
 * Wraps every backend call of the app in one singleton built when the class loads. initialize must
 * run first: it sets the MMKV store, records the first-run time and creates the SimpleApi that get
 * and post dereference. Each public request builds its parameters with map, or sends a request
 * object that post turns into JSON with the shared Gson. It then wraps the app's callback in a
 * Callback made by typed, by plain or by a dedicated subclass. Callback unwraps the answer, drops
 * the cached login on token errors and fills in a default error message, and typed converts the
 * JsonElement data with Gson. The shared Cache holds the config, login and user info that
 * queryInitData, isLoginRequired, canShowAd and getUserInfo read.
 */
package cn.wandersnail.internal.api;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import apiconfig.ApiConfig;
import cn.wandersnail.http.converter.StringResponseConverter;
import cn.wandersnail.internal.api.callback.NetCallback;
import cn.wandersnail.internal.api.callback.RespCallback;
import cn.wandersnail.internal.api.callback.RespDataCallback;
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq;
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq;
import cn.wandersnail.internal.api.entity.req.EmailRegisterReq;
import cn.wandersnail.internal.api.entity.req.TencentLoginReq;
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq;
import cn.wandersnail.internal.api.entity.resp.AdData2;
import cn.wandersnail.internal.api.entity.resp.AppConfigResp;
import cn.wandersnail.internal.api.entity.resp.AppDownloadInfo;
import cn.wandersnail.internal.api.entity.resp.AppGoods;
import cn.wandersnail.internal.api.entity.resp.AppUniversal;
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfo;
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult;
import cn.wandersnail.internal.api.entity.resp.CurrencyExchangeRates;
import cn.wandersnail.internal.api.entity.resp.DataResp;
import cn.wandersnail.internal.api.entity.resp.DouYinAccessToken;
import cn.wandersnail.internal.api.entity.resp.Goods;
import cn.wandersnail.internal.api.entity.resp.HttpTransmissionConfig;
import cn.wandersnail.internal.api.entity.resp.JsonResp;
import cn.wandersnail.internal.api.entity.resp.LoginResp;
import cn.wandersnail.internal.api.entity.resp.LoginVO;
import cn.wandersnail.internal.api.entity.resp.OrderData;
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecord;
import cn.wandersnail.internal.api.entity.resp.RegisterInviteInfo;
import cn.wandersnail.internal.api.entity.resp.Resp;
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo;
import cn.wandersnail.internal.api.entity.resp.UserInfoResp;
import cn.wandersnail.internal.api.entity.resp.VersionInfo;
import cn.wandersnail.internal.api.entity.resp.WXAccessToken;
import cn.wandersnail.internal.utils.SysInfoUtil;
import gsonadapter.DateAdapter;

/**
 * The backend client: app config, ad data, login, user info, VIP goods and orders, invites, sign-in,
 * feedback, exchange rates and app downloads. Every request goes through {@link SimpleApi} with a JSON
 * body or query; each answer is a {@link Resp} (code 0 is success) whose data reaches the callback on
 * the main thread.
 */
public class Api {
    /**
     * Every caller shares this one instance, so initialize must run once before any request.
     */
    private static final Api INSTANCE = new Api();
    /**
     * One Gson serves request bodies, cached IP geo entries and decoded answer data.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(Date.class, new DateAdapter()).create();
    private static final int CALL_TIMEOUT = 15;
    /**
     * MMKV key for the first-run time in milliseconds.
     */
    private static final String KEY_FIRST_RUN_TIMESTAMP = "Api::FIRST_RUN_TIMESTAMP";
    /**
     * A prefix to which the IP is appended, for example Api::IP_GEO::10.0.0.1.
     */
    private static final String KEY_IP_GEO = "Api::IP_GEO::";

    /**
     * Passed to SimpleApi at initialize; the config, login and user info read below all come from
     * it.
     */
    private final Cache cache = new Cache();
    private Context application;
    private ApiConfig config;
    private MMKV mmkv;
    private SimpleApi simpleApi;
    private HttpTransmissionConfig httpTransConfig;
    private long appFirstRunTimestamp;
    /**
     * Empty strings until set; queryInitData treats an empty ipGeoAddress as geo data not yet
     * known.
     */
    private String ipAddress = "";
    private String ipGeoProvince = "";
    private String ipGeoCity = "";
    private String ipGeoAddress = "";

    public static Api instance() {
        return INSTANCE;
    }

    /**
     * Static shortcut to the same Cache that getCache returns.
     */
    public static Cache cache() {
        return INSTANCE.cache;
    }

    public static Gson gson() {
        return GSON;
    }

    /**
     * Hands a decoded answer on to the app's callback, after {@link #onSuccessResp} when it succeeded
     * with data. An answer saying that the token is no longer valid drops the cached login.
     */
    public static class Callback<R extends DataResp<D>, D> extends NetCallback<R> {
        /**
         * Kept so that get and post can build the body decoder for the same response class.
         */
        private final Class<R> respClass;
        private final String errorMsg;
        private final RespDataCallback<D> callback;

        public Callback(Class<R> respClass, String errorMsg, RespDataCallback<D> callback) {
            super(respClass);
            this.respClass = respClass;
            this.errorMsg = errorMsg;
            this.callback = callback;
        }

        protected void onSuccessResp(D data) {
        }

        @Override
        public void onSuccess(R resp) {
            // A body that could not be turned into R takes the error path with a fixed message.
            if (resp == null) {
                onError(new Exception("响应数据转换错误"));
                return;
            }
            // The body is decoded by SecretRespBodyCallback, after NetCallback's own token check saw only a string
            if (resp.isTokenIllegal() || resp.isTokenExpired() || resp.isTokenMissing() || resp.isTokenInvalid()) {
                // Any of the four token problems drops the cached login, so isLoginRequired
                // becomes true.
                cache().clean(LoginVO.class);
            }
            D data = resp.getData();
            // onSuccessResp runs only when the answer succeeded and carries data, and it runs
            // before the app's callback, so a subclass can update caches first.
            if (resp.isSuccessful() && data != null) {
                onSuccessResp(data);
            }
            if (callback != null) {
                String msg = resp.getMsg() == null ? "" : resp.getMsg();
                // A missing or empty message on failure is replaced by errorMsg, while on success
                // the message passes through, possibly empty. Example: a failure with msg null
                // delivers errorMsg.
                callback.onResponse(resp.isSuccessful(), resp.getCode(), msg.isEmpty() && !resp.isSuccessful() ? errorMsg : msg, data);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (callback != null) {
                // Code -1 marks a failure with no usable answer; a null exception message falls
                // back to errorMsg.
                callback.onResponse(false, -1, t.getMessage() == null ? errorMsg : t.getMessage(), null);
            }
        }
    }

    /**
     * The place an IP address was found in.
     */
    public static class IpGeoCache {
        /**
         * These defaults survive when Gson reads JSON that lacks a field, because Gson runs the
         * no-argument constructor.
         */
        public String ip = "";
        public String province = "";
        public String city = "";
        public String address = "";
    }

    /**
     * Keeps the app's context and settings, notes the first run, and sets up the requests, whose base
     * URL the native part gives.
     */
    public boolean initialize(Context context, String appKey, ApiConfig config) {
        // The application context is kept instead of the one passed, so the stored context
        // outlives any activity handed in.
        application = context.getApplicationContext();
        this.config = config;
        mmkv = config.getMMKV();
        appFirstRunTimestamp = mmkv.decodeLong(KEY_FIRST_RUN_TIMESTAMP);
        // 0 means nothing was stored yet. The first run on a device stores the current time, and
        // later launches reuse it.
        if (appFirstRunTimestamp == 0) {
            appFirstRunTimestamp = System.currentTimeMillis();
            mmkv.encode(KEY_FIRST_RUN_TIMESTAMP, appFirstRunTimestamp);
        }
        AppUniversal universal = cache.get(AppUniversal.class);
        // Null when no config is cached yet; setHttpTransConfig can fill it in later.
        httpTransConfig = universal == null ? null : universal.getHttpTransConfig();
        // The cache must exist before this line. The base URL is set before SimpleApi.initialize,
        // and the result of that call is returned.
        simpleApi = new SimpleApi(this, CALL_TIMEOUT, cache);
        simpleApi.setBaseUrl(simpleApi.getDefaultBaseUrl());
        return simpleApi.initialize(application, appKey);
    }

    public MMKV getMMKV() {
        return mmkv;
    }

    public Cache getCache() {
        return cache;
    }

    public SimpleApi getSimpleApi() {
        return simpleApi;
    }

    public Context getApplication() {
        return application;
    }

    /**
     * Null until the privacy policy is agreed.
     */
    public String getClientId() {
        // Also null before initialize, while config is still null.
        return config != null && config.policyAgreed() ? SysInfoUtil.INSTANCE.getClientId(application) : null;
    }

    public long getAppFirstRunTimestamp() {
        return appFirstRunTimestamp;
    }

    public HttpTransmissionConfig getHttpTransConfig() {
        return httpTransConfig;
    }

    public void setHttpTransConfig(HttpTransmissionConfig httpTransConfig) {
        this.httpTransConfig = httpTransConfig;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpGeoProvince() {
        return ipGeoProvince;
    }

    public void setIpGeoProvince(String ipGeoProvince) {
        this.ipGeoProvince = ipGeoProvince;
    }

    public String getIpGeoCity() {
        return ipGeoCity;
    }

    public void setIpGeoCity(String ipGeoCity) {
        this.ipGeoCity = ipGeoCity;
    }

    public String getIpGeoAddress() {
        return ipGeoAddress;
    }

    public void setIpGeoAddress(String ipGeoAddress) {
        this.ipGeoAddress = ipGeoAddress;
    }

    public IpGeoCache getIpGeoFromCache(String ip) {
        // Reads what cacheIpGeo stored under the same IP.
        return GSON.fromJson(mmkv.decodeString(KEY_IP_GEO + ip), IpGeoCache.class);
    }

    public void cacheIpGeo(IpGeoCache ipGeo) {
        // Keyed by ipGeo.ip, so a later entry for the same IP replaces the earlier one.
        mmkv.encode(KEY_IP_GEO + ipGeo.ip, GSON.toJson(ipGeo));
    }

    /**
     * An encrypted answer's data: Base64 of AES/CBC over the JSON, keyed by the MD5 of this session's
     * key (sent as the Encryption header), its IV the MD5 of the answer's timestamp header.
     */
    public <T> T decryptSecretData(Class<T> cls, String data, String timestamp) throws Exception {
        String key = simpleApi.getEncryptKey();
        // Without a session key or a timestamp header there is nothing to derive the key or the IV
        // from.
        if (key.isEmpty() || timestamp == null) {
            throw new IllegalStateException("无法解密：缺少密钥或时间戳");
        }
        // digest resets the MessageDigest, so one instance hashes the key and then the timestamp.
        // Each 16-byte MD5 result serves as the AES-128 key and as the CBC IV.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5.digest(key.getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec(md5.digest(timestamp.getBytes(StandardCharsets.UTF_8))));
        // Bad Base64, a wrong key or bad padding throws out of this method to the caller.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return GSON.fromJson(new String(plain, StandardCharsets.UTF_8), cls);
    }

    /**
     * True while there is no cached login with an unexpired token.
     */
    public boolean isLoginRequired() {
        LoginVO vo = cache.get(LoginVO.class);
        // A null expiry counts as never expiring; otherwise it is compared with the clock in
        // milliseconds. For example, an expiry 1000 ms in the past means login is required.
        return vo == null || vo.getToken() == null || vo.getToken().isEmpty()
                || (vo.getExpires() != null && vo.getExpires() < System.currentTimeMillis());
    }

    /**
     * Not before the privacy policy is agreed, nor for a reviewer or a blacklisted client, nor in the
     * config's free minutes after the first run (those only outside debug builds).
     */
    public boolean canShowAd(boolean debug) {
        AppUniversal universal = cache.get(AppUniversal.class);
        // With no cached config there are no ads, and these checks hold even in debug builds.
        if (universal == null || config == null || !config.policyAgreed()
                || Boolean.TRUE.equals(universal.getAuditor()) || Boolean.TRUE.equals(universal.getBlacklistClient())) {
            return false;
        }
        Integer free = universal.getFirstUseFreeDuration();
        // free is in minutes. With 5, at least 300000 ms must have passed since the first run;
        // null counts as 0, so ads are allowed at once.
        return debug || System.currentTimeMillis() - appFirstRunTimestamp >= (free == null ? 0 : free) * 60_000L;
    }

    /**
     * Not for a reviewer, except in debug builds.
     */
    public boolean canPay(boolean debug) {
        AppUniversal universal = cache.get(AppUniversal.class);
        // With no cached config there is no payment, even in debug builds.
        return universal != null && (debug || !Boolean.TRUE.equals(universal.getAuditor()));
    }

    /**
     * The app config; when not forced, the cached one answers (with IP geo data only once that is known).
     * A failure hands back the cached config with it.
     */
    public void queryInitData(boolean forceRefresh, boolean withIpGeo, RespDataCallback<AppUniversal> callback) {
        AppUniversal cached = cache.get(AppUniversal.class);
        // withIpGeo demands a known geo address, so an empty ipGeoAddress sends the request even
        // when a config is cached.
        if (!forceRefresh && cached != null && (!withIpGeo || !ipGeoAddress.isEmpty())) {
            if (callback != null) {
                callback.onResponse(true, Resp.CODE_OK, "", cached);
            }
            return;
        }
        get("app/config", map("ipGeo", withIpGeo), new QueryInitDataCallback((success, code, msg, data) -> {
            if (callback != null) {
                // Null data falls back to whatever config is cached, while the answer's success
                // flag and message are kept.
                callback.onResponse(success, code, msg, data != null ? data : cache.get(AppUniversal.class));
            }
        }, this, AppConfigResp.class));
    }

    public void getAdData2(String name, RespDataCallback<AdData2> callback) {
        get("ad/data", map("name", name), typed(AdData2.class, "广告数据获取失败", callback));
    }

    public void getAppDownloadInfo(long versionCode, RespDataCallback<AppDownloadInfo> callback) {
        get("app/download", map("versionCode", versionCode), typed(AppDownloadInfo.class, "下载信息获取失败", callback));
    }

    public void notifyDownloadAppNewApk(VersionInfo info) {
        notifyDownloadAppNewApk(info, null);
    }

    public void notifyDownloadAppNewApk(VersionInfo info, RespCallback callback) {
        // Both fields come from the version the user downloaded.
        post("app/download/notify", map("versionCode", info.getVersionCode(), "source", info.getSource()),
                plain("通知失败", new NotifyDownloadAppNewApkCallback(callback)));
    }

    /**
     * Sends nothing before the privacy policy is agreed.
     */
    public void uploadDeviceInfo(Context context) {
        // Also returns before initialize, while config is null.
        if (config == null || !config.policyAgreed()) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // screen is width x height in pixels, for example 1080x2340.
        post("device/info", map("brand", Build.BRAND, "model", Build.MODEL, "osVersion", Build.VERSION.RELEASE,
                "sdkInt", Build.VERSION.SDK_INT, "screen", dm.widthPixels + "x" + dm.heightPixels),
                plain("设备信息上传失败", new UploadDeviceInfoCallback()));
    }

    public void getCurrencyExchangeRates(RespDataCallback<CurrencyExchangeRates> callback) {
        get("rates", null, typed(CurrencyExchangeRates.class, "汇率获取失败", callback));
    }

    public void requestEmailVerifyCode(String email, String purpose, RespCallback callback) {
        post("email/code", map("email", email, "purpose", purpose), plain("验证码发送失败", callback));
    }

    public void registerByEmail(EmailRegisterReq req, RespCallback callback) {
        post("email/register", req, plain("注册失败", callback));
    }

    public void resetPasswordByEmail(EmailRegisterReq req, RespCallback callback) {
        post("email/reset", req, plain("密码重置失败", callback));
    }

    public void loginByEmail(String email, String password, RespDataCallback<LoginVO> callback) {
        // Email credentials go as a plain map, while the other logins send their request objects.
        login("email", map("email", email, "password", password), "邮箱", callback);
    }

    public void loginByQQ(TencentLoginReq req, RespDataCallback<LoginVO> callback) {
        login("qq", req, "QQ", callback);
    }

    public void loginByWeiXin(TencentLoginReq req, RespDataCallback<LoginVO> callback) {
        login("weixin", req, "微信", callback);
    }

    public void loginByWeiBo(WeiBoLoginReq req, RespDataCallback<LoginVO> callback) {
        login("weibo", req, "微博", callback);
    }

    public void loginByDouYin(DouYinLoginReq req, RespDataCallback<LoginVO> callback) {
        login("douyin", req, "抖音", callback);
    }

    public void loginByBaiDu(BaiDuLoginReq req, RespDataCallback<LoginVO> callback) {
        login("baidu", req, "百度", callback);
    }

    private void login(String platform, Object req, String loginType, RespDataCallback<LoginVO> callback) {
        // The platform name picks the path, for example login/email; loginType is the label handed
        // to LoginCallback.
        post("login/" + platform, req, new LoginCallback(callback, loginType, this, LoginResp.class));
    }

    /**
     * The server trades the code from WeChat's authorisation for an access token.
     */
    public void getWeiXinAccessToken(String code, RespDataCallback<WXAccessToken> callback) {
        get("oauth/weixin", map("code", code), typed(WXAccessToken.class, "AccessToken获取失败", callback));
    }

    public void getDouYinAccessToken(String code, RespDataCallback<DouYinAccessToken> callback) {
        get("oauth/douyin", map("code", code), typed(DouYinAccessToken.class, "AccessToken获取失败", callback));
    }

    public void checkTokenValidity(RespCallback callback) {
        get("user/token", null, plain("登录已失效", callback));
    }

    /**
     * When not forced, the cached user info answers.
     */
    public void getUserInfo(boolean forceRefresh, RespDataCallback<UserDetailInfo> callback) {
        UserDetailInfo cached = cache.get(UserDetailInfo.class);
        // A cached value answers with CODE_OK and an empty message, and no request is made.
        if (!forceRefresh && cached != null) {
            if (callback != null) {
                callback.onResponse(true, Resp.CODE_OK, "", cached);
            }
            return;
        }
        get("user/info", null, new UserInfoCallback(callback, this, UserInfoResp.class));
    }

    public void queryRegisterIfInvited(RespDataCallback<Boolean> callback) {
        get("user/invited", null, typed(Boolean.class, "查询失败", callback));
    }

    public void logout(RespCallback callback) {
        // An empty map posts the body {}.
        post("user/logout", map(), plain("退出登录失败", callback));
    }

    public void cancelAccount(RespCallback callback) {
        post("user/cancel", map(), plain("注销失败", callback));
    }

    /**
     * A TypeToken keeps the list's element type, which a plain Class could not carry through Gson.
     */
    public void getAppGoods(RespDataCallback<List<AppGoods>> callback) {
        get("vip/goods", null, typed(new TypeToken<List<AppGoods>>() {}.getType(), "VIP套餐获取失败", callback));
    }

    /**
     * How many users have bought VIP, or the given goods when goodsId is not null.
     */
    public void queryPayCount(Integer goodsId, RespDataCallback<Long> callback) {
        get("vip/paycount", goodsId == null ? null : map("goodsId", goodsId), typed(Long.class, "查询失败", callback));
    }

    public void queryGoodsInfo(int goodsId, RespDataCallback<Goods> callback) {
        get("goods", map("id", goodsId), typed(Goods.class, "商品信息获取失败", callback));
    }

    public void placeOrderByWXPay(int goodsId, int count, RespDataCallback<OrderData> callback) {
        placeOrder("WXPAY", goodsId, count, callback);
    }

    public void placeOrderByAlipay(int goodsId, int count, RespDataCallback<OrderData> callback) {
        placeOrder("ALIPAY", goodsId, count, callback);
    }

    public void placeOrderByXunhuAlipay(int goodsId, int count, RespDataCallback<OrderData> callback) {
        placeOrder("XunhuPay-ALIPAY", goodsId, count, callback);
    }

    public void placeOrderByYunGouOSWXPay(int goodsId, int count, RespDataCallback<OrderData> callback) {
        placeOrder("YunGouOS-WXPAY", goodsId, count, callback);
    }

    public void placeOrderByYunGouOSAlipay(int goodsId, int count, RespDataCallback<OrderData> callback) {
        placeOrder("YunGouOS-ALIPAY", goodsId, count, callback);
    }

    private void placeOrder(String payMethod, int goodsId, int count, RespDataCallback<OrderData> callback) {
        // payMethod is one of the fixed labels passed by the public placeOrder methods above.
        post("order", map("goodsId", goodsId, "count", count, "payMethod", payMethod), typed(OrderData.class, "下单失败", callback));
    }

    /**
     * The data is SUCCESS, UNPAID, CLOSED, REFUNDED or NOT_EXIST.
     */
    public void queryOrderStatus(String orderId, RespDataCallback<String> callback) {
        get("order/status", map("orderId", orderId), typed(String.class, "订单查询失败", callback));
    }

    public void activeCDKey(String cdkey, RespCallback callback) {
        post("cdkey", map("cdkey", cdkey), plain("激活失败", callback));
    }

    public void getSignInfo(RespDataCallback<ContinuousSignInInfo> callback) {
        get("signin", null, typed(ContinuousSignInInfo.class, "签到信息获取失败", callback));
    }

    public void signIn(RespDataCallback<ContinuousSignInResult> callback) {
        post("signin", map(), typed(ContinuousSignInResult.class, "签到失败", callback));
    }

    public void setRegisterInviteCode(String code, RespCallback callback) {
        post("invite/code", map("code", code), plain("提交失败", callback));
    }

    public void queryRegisterInviteInfo(RespDataCallback<RegisterInviteInfo> callback) {
        get("invite", null, typed(RegisterInviteInfo.class, "邀请信息获取失败", callback));
    }

    public void getRegisterInviteAwardRecord(RespDataCallback<RegisterInviteAwardRecord> callback) {
        get("invite/awards", null, typed(RegisterInviteAwardRecord.class, "奖励记录获取失败", callback));
    }

    public void submitFeedback(String content, RespCallback callback) {
        post("feedback", map("content", content), plain("反馈提交失败", callback));
    }

    private <R extends DataResp<D>, D> void get(String url, Map<String, Object> params, Callback<R, D> callback) {
        // Answers are read as strings, and SecretRespBodyCallback decodes them into the callback's
        // response class.
        SecretRespBodyCallback<R> body = new SecretRespBodyCallback<>(callback, this, callback.respClass, String.class);
        // null params select the overload without query parameters, as for rates or user/info.
        if (params == null) {
            simpleApi.get(url, new StringResponseConverter(), body);
        } else {
            simpleApi.get(url, params, new StringResponseConverter(), body);
        }
    }

    private <R extends DataResp<D>, D> void post(String url, Object req, Callback<R, D> callback) {
        // The request object becomes JSON through the shared Gson, so map() with no arguments
        // gives {}.
        simpleApi.postJsonBody(url, GSON.toJson(req), new StringResponseConverter(),
                new SecretRespBodyCallback<>(callback, this, callback.respClass, String.class));
    }

    /**
     * For an answer whose data is decoded to the given type.
     */
    private static <D> Callback<JsonResp, JsonElement> typed(Type type, String errorMsg, RespDataCallback<D> callback) {
        // Success, code and message pass through unchanged; only the JsonElement data is converted
        // to type, and null stays null.
        return new Callback<>(JsonResp.class, errorMsg, (success, code, msg, data) -> {
            if (callback != null) {
                callback.onResponse(success, code, msg, data == null ? null : GSON.<D>fromJson(data, type));
            }
        });
    }

    /**
     * For an answer whose data nobody reads.
     */
    private static Callback<JsonResp, JsonElement> plain(String errorMsg, RespCallback callback) {
        // Drops the data and reports only success, code and message.
        return new Callback<>(JsonResp.class, errorMsg, (success, code, msg, data) -> {
            if (callback != null) {
                callback.onResponse(success, code, msg);
            }
        });
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Keys and values alternate, so the argument count must be even. An odd count throws
        // ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
        // repeated key keeps its last value. Example: map("id", 3) gives {id=3}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
