/*
 * Calls Api the way the app does and checks both the callback answers and what Api.cache() holds
 * afterwards, against the HTTP backend that initApi points Api at. answer turns a callback into a
 * return value by recording onResponse into an Answer and waiting until it is set. plain adapts
 * the data-less RespCallback to the same path. login registers a fresh e-mail account with the
 * verify code taken from backend, then logs in, so each test that needs a token has its own user.
 */
package cn.wandersnail.internal.api

import android.app.Application
import cn.galrarex.spptool.backend
import cn.galrarex.spptool.initApi
import cn.galrarex.spptool.waitFor
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.EmailRegisterReq
import cn.wandersnail.internal.api.entity.resp.AppConfigResp
import cn.wandersnail.internal.api.entity.resp.AppGoods
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.OrderData
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Api as the app calls it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiTest {
    private val api = Api.instance()

    /**
     * Holds one callback's arguments so a test can assert on them after the asynchronous call has
     * answered.
     */
    private class Answer<T>(val success: Boolean, val code: Int, val msg: String, val data: T?)

    /**
     * initApi runs before each test; the HTTP error test calls it again with another base URL.
     */
    @Before
    fun setUp() = initApi()

    private fun <T> answer(request: (RespDataCallback<T>) -> Unit): Answer<T> {
        // Stays null until onResponse runs; if the callback ran more than once, the last answer
        // would win.
        var answer: Answer<T>? = null
        request(object : RespDataCallback<T> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) {
                answer = Answer(success, code, msg, data)
            }
        })
        waitFor("the answer") { answer != null }
        return answer!!
    }

    private fun plain(request: (RespCallback) -> Unit): Answer<Unit> =
        answer { callback -> request { success, code, msg -> callback.onResponse(success, code, msg, null) } }

    /** Registers a new e-mail account and logs in with it. */
    private fun login(): LoginVO {
        // nanoTime makes each address unique, so registration never meets an account made by an
        // earlier call.
        val email = "user${System.nanoTime()}@mail.example"
        assertTrue(plain { api.requestEmailVerifyCode(email, "用于注册SPP蓝牙调试", it) }.success)
        val req = EmailRegisterReq().apply {
            this.email = email
            // backend.verifyCode gives the code issued for this address, so no e-mail has to be
            // read.
            code = backend.verifyCode(email)
            password = "secret"
        }
        assertTrue(plain { api.registerByEmail(req, it) }.success)
        val login = answer<LoginVO> { api.loginByEmail(email, "secret", it) }
        // The server's message is the assertion text, so a failed login shows its reason.
        assertTrue(login.msg, login.success)
        return login.data!!
    }

    @Test
    fun configIsCachedAndAnsweredFromTheCacheWhenNotForced() {
        val fetched = answer<AppUniversal> { api.queryInitData(true, true, it) }
        assertTrue(fetched.success)
        assertTrue(fetched.data!!.canShowAd == true && fetched.data!!.canPay())
        // After the fetch, the AppUniversal is in Api.cache() as well as in the answer.
        assertEquals("tencent", Api.cache().get(AppUniversal::class.java)!!.channel)
        assertEquals("本机地址", api.ipGeoAddress)
        // The call count is taken after the fetch, so an unchanged count after the call with false
        // shows that the answer came from the cache.
        val calls = backend.calls("app/config")
        val cached = answer<AppUniversal> { api.queryInitData(false, true, it) }
        assertTrue(cached.success && cached.data!!.canPay())
        assertEquals(calls, backend.calls("app/config"))
        // a config whose IP geo info has no city
        QueryInitDataCallback(null, api, AppConfigResp::class.java).onSuccess(Api.gson().fromJson(
            """{"code":0,"data":{"ipGeoInfo":{"ip":"10.0.0.2","province":"广东"}}}""", AppConfigResp::class.java))
        // The callback is fed a parsed response directly, without HTTP. With no city in ipGeoInfo,
        // the cached address for that IP is the province alone.
        assertEquals("广东", api.getIpGeoFromCache("10.0.0.2")!!.address)
    }

    @Test
    fun emailLoginIsCachedAndItsTokenGoesWithTheNextRequest() {
        assertEquals(1003, answer<UserDetailInfo> { api.getUserInfo(true, it) }.code)
        assertTrue(api.isLoginRequired)
        // Until login, getUserInfo fails and isLoginRequired is true; after it, the same call
        // succeeds.
        login()
        assertEquals("邮箱", Api.cache().get(LoginVO::class.java)!!.loginType)
        assertFalse(api.isLoginRequired)
        assertTrue(answer<UserDetailInfo> { api.getUserInfo(true, it) }.success)
        assertNotNull(Api.cache().get(UserDetailInfo::class.java))
    }

    @Test
    fun anAnswerThatTheTokenExpiredClearsTheCachedLogin() {
        // expireToken acts on the backend only, so the client still holds the cached login when
        // checkTokenValidity is called.
        backend.expireToken(login().token!!)
        val check = plain { api.checkTokenValidity(it) }
        assertFalse(check.success)
        assertEquals(1002, check.code)
        // The cached LoginVO is gone and isLoginRequired is true from this answer alone, with no
        // logout call.
        assertNull(Api.cache().get(LoginVO::class.java))
        assertTrue(api.isLoginRequired)
    }

    @Test
    fun anOrderStaysUnpaidUntilPaidAndACdKeyIsRefused() {
        login()
        val goods = answer<List<AppGoods>> { api.getAppGoods(it) }.data!!
        // goods[0] needs the backend to list at least one product.
        val order = answer<OrderData> { api.placeOrderByWXPay(goods[0].goodsId!!, 1, it) }.data!!
        assertEquals("UNPAID", answer<String> { api.queryOrderStatus(order.orderId!!, it) }.data)
        assertFalse(plain { api.activeCDKey("ABCD-EFGH-1234", it) }.success)
        // backend.pay marks the order paid on the server side. After that the status reads SUCCESS
        // and the VIP expiry lies after the current time.
        backend.pay(order.orderId!!)
        assertEquals("SUCCESS", answer<String> { api.queryOrderStatus(order.orderId!!, it) }.data)
        val info = answer<UserDetailInfo> { api.getUserInfo(true, it) }.data!!
        assertTrue(info.vipInfo!!.expirationTime!!.time > System.currentTimeMillis())
    }

    @Test
    fun anHttpErrorReachesTheCallbackAsAFailureWithItsMessage() {
        // Swapping /api/ for /none/ keeps the same server but sends the request to a path that
        // answers 404.
        initApi(backend.baseUrl().replace("/api/", "/none/"))
        val answer = answer<AppUniversal> { api.queryInitData(true, false, it) }
        assertFalse(answer.success)
        // The HTTP status reaches the caller inside msg.
        assertEquals("未知错误，http status = 404", answer.msg)
    }
}
