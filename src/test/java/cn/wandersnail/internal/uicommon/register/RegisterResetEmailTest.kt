/*
 * Robolectric tests that reach the e-mail register and reset screens through EmailLoginActivity's
 * links, complete them with a verify code read from the backend, and finish with a login. open
 * clicks a link, takes the intent the login screen started for a result, checks its type extra and
 * builds RegisterResetEmailActivity from that same intent. fillIn asks for a code and types it in
 * with the address and password; login submits the login form and checks its result. A test passes
 * the intent from open and the finished screen's result intent to receiveResult, so the login
 * screen gets the result as it would from the system.
 */
package cn.wandersnail.internal.uicommon.register

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.galrarex.spptool.backend
import cn.galrarex.spptool.initApi
import cn.galrarex.spptool.registerEmailAccount
import cn.galrarex.spptool.waitFor
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.login.EmailLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Register and password reset by e-mail, reached from the e-mail login screen's links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegisterResetEmailTest {
    @Before
    fun setUp() = initApi()

    /** Opens the register (type 0) or reset (type 1) screen from the e-mail login screen's link. */
    private fun open(emailLogin: EmailLoginActivity, link: Int, type: Int): Pair<android.content.Intent, RegisterResetEmailActivity> {
        emailLogin.findViewById<View>(link).performClick()
        // The link must have started the screen for a result; this started intent is also the one
        // later given to receiveResult.
        val started = shadowOf(emailLogin).nextStartedActivityForResult
        // The default of -1 makes a missing extra fail the check instead of passing as type 0.
        assertEquals(type, started.intent.getIntExtra("type", -1))
        val activity = Robolectric.buildActivity(RegisterResetEmailActivity::class.java, started.intent).setup().get()
        return Pair(started.intent, activity)
    }

    /** Asks for a verify code once the screen allows it, and types it in with the address and password. */
    private fun fillIn(activity: RegisterResetEmailActivity, email: String, password: String) {
        val send = activity.findViewById<TextView>(R.id.tvSendCode)
        // The click is held back until the button shows its ready label, so the send request is
        // not made before the screen accepts one.
        waitFor("the send button") { send.text == "获取验证码" }
        activity.findViewById<EditText>(R.id.etEmail).setText(email)
        activity.findViewById<EditText>(R.id.etPassword).setText(password)
        send.performClick()
        // The backend holds a code for the address only after the send request arrives; before
        // that the lookup gives null.
        waitFor("the verify code") { backend.verifyCode(email) != null }
        // The label turning into the countdown text shows the screen took the send as done; only
        // then is the code typed in.
        waitFor("the cool-down") { send.text.endsWith("秒后重发") }
        // The code is read again here, as the value the backend expects for this address.
        activity.findViewById<EditText>(R.id.etCode).setText(backend.verifyCode(email))
    }

    private fun login(emailLogin: EmailLoginActivity, password: String) {
        emailLogin.findViewById<EditText>(R.id.etPassword).setText(password)
        emailLogin.findViewById<View>(R.id.btnLogin).performClick()
        waitFor("the login") { emailLogin.isFinishing }
        // RESULT_OK on the login screen, and the cached LoginVO's loginType, show the login went
        // through by e-mail.
        assertEquals(Activity.RESULT_OK, shadowOf(emailLogin).resultCode)
        assertEquals("邮箱", Api.cache().get(LoginVO::class.java)!!.loginType)
    }

    @Test
    fun registerByEmailWithAVerifyCodeThenLogIn() {
        val emailLogin = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        val (intent, register) = open(emailLogin, R.id.tvRegister, 0)
        assertEquals("邮箱注册", register.findViewById<TextView>(R.id.tvTitle).text.toString())
        // nanoTime keeps the address new on each run, so the register cannot be refused because
        // the address is already taken.
        val email = "new${System.nanoTime()}@example.com"
        fillIn(register, email, "secret")
        register.findViewById<View>(R.id.btnAction).performClick()
        waitFor("the register") { register.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        // the address comes back into the login form
        shadowOf(emailLogin).receiveResult(intent, Activity.RESULT_OK, shadowOf(register).resultIntent)
        // The address typed on the register screen must come back into the login form through the
        // result intent.
        assertEquals(email, emailLogin.findViewById<EditText>(R.id.etEmail).text.toString())
        // Logging in with the password set at register shows the account was made with it.
        login(emailLogin, "secret")
    }

    @Test
    fun resetThePasswordByEmailWithAVerifyCodeThenLogIn() {
        // The returned address belongs to an account already made with the old password, which the
        // reset must replace.
        val email = registerEmailAccount("old secret")
        val emailLogin = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        val (intent, reset) = open(emailLogin, R.id.tvResetPassword, 1)
        assertEquals("重置密码", reset.findViewById<TextView>(R.id.tvTitle).text.toString())
        fillIn(reset, email, "new secret")
        reset.findViewById<View>(R.id.btnAction).performClick()
        waitFor("the reset") { reset.isFinishing }
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast())
        shadowOf(emailLogin).receiveResult(intent, Activity.RESULT_OK, shadowOf(reset).resultIntent)
        // Logging in with the new password shows the reset replaced the old one.
        login(emailLogin, "new secret")
    }

    @Test
    fun aWrongVerifyCodeOrAddressIsRefusedAndTheScreenStays() {
        val emailLogin = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        val register = open(emailLogin, R.id.tvRegister, 0).second
        val email = "new${System.nanoTime()}@example.com"
        fillIn(register, email, "secret")
        // A real code is requested first and then overwritten, so the refusal is about the code's
        // value and not a missing request.
        register.findViewById<EditText>(R.id.etCode).setText("wrong")
        register.findViewById<View>(R.id.btnAction).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The code field still holds the wrong code, yet the test expects the address-format
        // refusal, so the address is judged first.
        register.findViewById<EditText>(R.id.etEmail).setText("not an address")
        register.findViewById<View>(R.id.btnAction).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "邮箱格式不正确" }
        // Neither refusal may finish the screen.
        assertFalse(register.isFinishing)
    }
}
