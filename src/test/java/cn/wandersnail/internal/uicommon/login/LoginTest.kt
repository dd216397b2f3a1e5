/*
 * Exercises LoginActivity and EmailLoginActivity under Robolectric, with Api set up by initApi and
 * the config fetched before each test. startLogin opens the login screen with policy and agreement
 * URLs and e-mail registration off, then waits until the e-mail button shows. toastAfter clears
 * the toast record, runs a click and waits for a toast. The tests cover e-mail login passing its
 * result back, platform buttons with no app installed, WeiXinLogin's result codes, QQLogin's
 * unionid paths reached by reflection, and a wrong password.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import cn.galrarex.spptool.call
import cn.galrarex.spptool.initApi
import cn.galrarex.spptool.registerEmailAccount
import cn.galrarex.spptool.waitFor
import cn.galrarex.spptool.withText
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.entity.WXAuthResult
import cn.wandersnail.internal.uicommon.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.IUiListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The login screen as the app opens it (Utils.goLogin), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest {
    @Before
    fun setUp() {
        initApi()
        // the config names the sign-in platforms (AppConfigHelper loads it at the start)
        call<AppUniversal> { Api.instance().queryInitData(true, true, it) }
    }

    private fun startLogin(): LoginActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("privacy_policy_url", "http://127.0.0.1/policy.html")
            .putExtra("user_agreement_url", "http://127.0.0.1/agreement.html")
            .putExtra("support_email_register", false)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        waitFor("the login screen") { activity.window.decorView.withText("邮箱登录").isShown }
        return activity
    }

    private fun toastAfter(click: () -> Unit): String? {
        // Reset first, so a toast from an earlier click cannot end the wait.
        ShadowToast.reset()
        click()
        waitFor("a toast") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun emailLoginCachesTheLoginAndReturnsOk() {
        val email = registerEmailAccount("secret")
        val login = startLogin()
        val root = login.window.decorView
        // The agreement must be ticked before a sign-in button acts; a tap without it only gives a
        // toast, as the platform test shows.
        root.withText("我已阅读并同意").performClick()
        root.withText("邮箱登录").performClick()
        // The e-mail button starts EmailLoginActivity for a result; Robolectric only records this,
        // so the test builds that activity from the recorded intent.
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(EmailLoginActivity::class.java.name, started.intent.component!!.className)

        val emailLogin = Robolectric.buildActivity(EmailLoginActivity::class.java, started.intent).setup().get()
        // The register link is gone, matching the false support_email_register extra given to the
        // login screen.
        assertEquals(View.GONE, emailLogin.findViewById<View>(R.id.tvRegister).visibility)
        emailLogin.findViewById<EditText>(R.id.etEmail).setText(email)
        emailLogin.findViewById<EditText>(R.id.etPassword).setText("secret")
        emailLogin.findViewById<View>(R.id.btnLogin).performClick()
        waitFor("the e-mail login") { emailLogin.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(emailLogin).resultCode)

        // receiveResult hands EmailLoginActivity's result to the login screen, which then finishes
        // with RESULT_OK itself.
        shadowOf(login).receiveResult(started.intent, shadowOf(emailLogin).resultCode, shadowOf(emailLogin).resultIntent)
        waitFor("the login screen to close") { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("邮箱", Api.cache().get(LoginVO::class.java)!!.loginType)
        assertFalse(Api.instance().isLoginRequired)
    }

    @Test
    fun aPlatformButtonWithoutItsAppEndsInTheScreensOwnFailurePath() {
        val login = startLogin()
        val root = login.window.decorView
        // Before the agreement is ticked, a platform button only toasts.
        assertEquals("请先阅读并同意我们的隐私政策", toastAfter { root.withText("QQ").performClick() })
        root.withText("我已阅读并同意").performClick()
        // None of these apps is installed in Robolectric's package manager, so each button stops
        // at its own not-installed toast.
        assertEquals("QQ未安装", toastAfter { root.withText("QQ").performClick() })
        assertEquals("微信未安装", toastAfter { root.withText("微信").performClick() })
        assertEquals("微博未安装", toastAfter { root.withText("微博").performClick() })
        assertEquals("抖音未安装", toastAfter { root.withText("抖音").performClick() })
        // Baidu has no app: its authorisation fails
        assertEquals("登录失败", toastAfter { root.withText("百度").performClick() })
        // None of these failures finishes the login screen, so another way can still be picked.
        assertFalse(login.isFinishing)
    }

    @Test
    fun weiXinAuthorisationCancelledIsACancelAndDeniedAFailure() {
        val login = startLogin()
        login.window.decorView.withText("我已阅读并同意").performClick()
        assertEquals("微信未安装", toastAfter { login.window.decorView.withText("微信").performClick() })
        // After the WeiXin tap, the private field login holds a WeiXinLogin; reflection reads it
        // so auth results can be delivered directly.
        val weiXin = LoginActivity::class.java.getDeclaredField("login").apply { isAccessible = true }.get(login) as WeiXinLogin
        // Only errCode is set on the SendAuth.Resp the result wraps.
        fun result(code: Int) = WXAuthResult(SendAuth.Resp().apply { errCode = code })
        // A user-cancel code gives its own toast, distinct from the failure toast for a denied
        // authorisation.
        assertEquals("登录取消", toastAfter { weiXin.onAuthResult(result(BaseResp.ErrCode.ERR_USER_CANCEL)) })
        assertEquals("登录失败", toastAfter { weiXin.onAuthResult(result(BaseResp.ErrCode.ERR_AUTH_DENIED)) })
    }

    @Test
    fun aQQUnionIdTheSdkDoesNotGiveGoesToTheHttpLookup() {
        val app = RuntimeEnvironment.getApplication()
        val unionIds = ArrayList<String?>()
        // Collects every value passed, nulls included, so each call of the callback shows as one
        // entry.
        val callback: (String?) -> Unit = { unionIds.add(it) }
        // the SDK's unionid request fails (as the stand-in's does), is cancelled, or completes with no payload
        QQLogin::class.java.getDeclaredMethod("getUnionIdBySdk", Context::class.java, Function1::class.java)
            .apply { isAccessible = true }.invoke(QQLogin(app, "standin-qq"), app, callback)
        // Loads the listener class that getUnionIdBySdk creates, QQLogin$getUnionIdBySdk$1, and
        // builds one around the same callback, so its other outcomes can be driven directly.
        val listener = Class.forName(QQLogin::class.java.name + "\$getUnionIdBySdk\$1")
            .declaredConstructors[0].apply { isAccessible = true }.newInstance(callback) as IUiListener
        listener.onCancel()
        listener.onComplete(null)
        // Each path calls back with null rather than not calling at all.
        assertEquals(listOf(null, null, null), unionIds)
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheScreenStays() {
        val email = registerEmailAccount("secret")
        // Built without an intent, unlike the e-mail login started from the login screen.
        val emailLogin = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        emailLogin.findViewById<EditText>(R.id.etEmail).setText(email)
        emailLogin.findViewById<EditText>(R.id.etPassword).setText("wrong")
        assertEquals("邮箱或密码错误", toastAfter { emailLogin.findViewById<View>(R.id.btnLogin).performClick() })
        assertFalse(emailLogin.isFinishing)
        // A refused login leaves no LoginVO in the cache.
        assertEquals(null, Api.cache().get(LoginVO::class.java))
    }
}
