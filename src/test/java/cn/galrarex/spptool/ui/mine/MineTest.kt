package cn.galrarex.spptool.ui.mine

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.backend
import cn.galrarex.spptool.call
import cn.galrarex.spptool.follow
import cn.galrarex.spptool.latestDialog
import cn.galrarex.spptool.launch
import cn.galrarex.spptool.prepareStart
import cn.galrarex.spptool.registerEmailAccount
import cn.galrarex.spptool.startMain
import cn.galrarex.spptool.ui.feedback.XieSppFeedbackActivity
import cn.galrarex.spptool.ui.invite.InputInviteCodeActivity
import cn.galrarex.spptool.ui.invite.InviteAwardRecordActivity
import cn.galrarex.spptool.ui.invite.InviteFriendActivity
import cn.galrarex.spptool.ui.invite.InviteRecordActivity
import cn.galrarex.spptool.ui.main.MainActivity
import cn.galrarex.spptool.waitFor
import cn.galrarex.spptool.withText
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.RegisterInviteInfo
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.login.EmailLoginActivity
import cn.wandersnail.internal.uicommon.login.LoginActivity
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/** Job 7: the Mine drawer, opened from the Devices tab's avatar, and the screens it leads to. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MineTest {
    /**
     * Assigned by startMain or startLoggedIn at the start of every test; the drawer helpers read
     * it.
     */
    private lateinit var main: MainActivity

    /** The app started by a returning user who logged in earlier to the account [account] makes. */
    private fun startLoggedIn(account: () -> String = { registerEmailAccount(PW) }): String {
        prepareStart()
        (RuntimeEnvironment.getApplication() as MyApp).onPolicyAgreed()
        MyApp.mmkv().encode("ad_settings_shown_time", 1L)
        val email = account()
        logIn(email)
        launch()
        main = follow(MainActivity::class.java)
        return email
    }

    /**
     * Logs in through the Api client directly, without any screen, using the shared password.
     */
    private fun logIn(email: String) = call<LoginVO> { Api.instance().loginByEmail(email, PW, it) }

    /**
     * The drawer panel's parent is the DrawerLayout.
     */
    private fun drawerLayout() = main.findViewById<View>(R.id.leftSlideLayout).parent as DrawerLayout

    /** Lets the drawer finish its slide: Robolectric draws no frames, so the step a frame takes is taken here. */
    private fun settleDrawer() {
        // Called after each open or close tap, before isDrawerOpen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawerLayout().computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the Devices tab's avatar and lets the drawer slide open. */
    private fun openDrawer(): View {
        main.findViewById<View>(R.id.mineMenuView).performClick()
        settleDrawer()
        assertTrue(drawerLayout().isDrawerOpen(GravityCompat.START))
        val drawer = main.findViewById<View>(R.id.leftSlideLayout)
        // The item list fills after the drawer opens, so the test waits for it.
        waitFor("the drawer's items") { drawer.findViewById<RecyclerView>(R.id.recyclerView).childCount > 0 }
        return drawer
    }

    /** Taps the drawer's item [title], scrolling the list to find it as a user would. */
    private fun View.tap(title: String) {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        // Chooses which end the next scroll goes to. It flips after each miss, so the search
        // alternates between the bottom and the top until the title appears.
        var end = false
        waitFor(title) {
            runCatching { withText(title) }.isSuccess ||
                false.also { list.scrollToPosition(if (end) 0 else list.adapter!!.itemCount - 1); end = !end }
        }
        (withText(title).parent as View).performClick()
    }

    private fun toastAfter(action: () -> Unit): String {
        // Resetting first means only a toast raised by action can end the wait.
        ShadowToast.reset()
        action()
        waitFor("a toast") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null.
     */
    private fun View.editText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    /** The drawer's VIP state for the expiry in the user info the app holds. */
    private fun vipState() = "VIP于" + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        .format(Api.cache().get(UserDetailInfo::class.java)!!.vipInfo!!.expirationTime) + "到期"

    /**
     * Text of the first clip item; it throws when the clipboard is empty.
     */
    private fun clipboard() = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        .primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun theAvatarLogsInByEmailAndThenOpensTheDrawerWithTheNicknameAndVipState() {
        main = startMain()
        // The account is registered after start, so the app begins logged out.
        val email = registerEmailAccount(PW)
        main.findViewById<View>(R.id.mineMenuView).performClick()
        // Logged out, the avatar starts the login screen for a result. The test builds each screen
        // from its started intent and passes results back by hand: from email login to login, then
        // from login to main.
        val toLogin = shadowOf(main).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin.intent).setup().get()
        waitFor("the login screen") { runCatching { login.window.decorView.withText("邮箱登录") }.isSuccess }
        // The agreement item is tapped before choosing email login.
        login.window.decorView.withText("我已阅读并同意").performClick()
        login.window.decorView.withText("邮箱登录").performClick()
        val toEmail = shadowOf(login).nextStartedActivityForResult
        val emailLogin = Robolectric.buildActivity(EmailLoginActivity::class.java, toEmail.intent).setup().get()
        emailLogin.findViewById<EditText>(cn.wandersnail.internal.uicommon.R.id.etEmail).setText(email)
        emailLogin.findViewById<EditText>(cn.wandersnail.internal.uicommon.R.id.etPassword).setText(PW)
        emailLogin.findViewById<View>(cn.wandersnail.internal.uicommon.R.id.btnLogin).performClick()
        waitFor("the e-mail login") { emailLogin.isFinishing }
        shadowOf(login).receiveResult(toEmail.intent, shadowOf(emailLogin).resultCode, shadowOf(emailLogin).resultIntent)
        waitFor("the login screen to close") { login.isFinishing }
        shadowOf(main).receiveResult(toLogin.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)

        val drawer = openDrawer()
        drawer.withText(email)
        // A fresh account shows the non-VIP label.
        drawer.withText("开通VIP可去广告")
        drawer.tap("开通VIP")
        follow(OpenVipActivity::class.java)
        drawer.findViewById<View>(R.id.ivClose).performClick()
        settleDrawer()
        assertFalse(drawerLayout().isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun logoutAndCancellingTheAccountEndTheSession() {
        val email = startLoggedIn()
        openDrawer().withText("退出登录").performClick()
        waitFor("the logout") { Api.instance().isLoginRequired }
        settleDrawer()
        assertFalse(drawerLayout().isDrawerOpen(GravityCompat.START))
        // Main shows the login prompt label again.
        main.window.decorView.withText("登录去广告")
        // logged out, the avatar leads to the login screen
        main.findViewById<View>(R.id.mineMenuView).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)

        // Logs back in through the Api to reach the cancel-account item.
        logIn(email)
        openDrawer().tap("注销账号")
        // Cancelling takes two confirmations, and the second must toast success.
        latestDialog().withText("注销").performClick()
        assertEquals("账号注销成功", toastAfter { latestDialog().withText("确认注销").performClick() })
        assertTrue(Api.instance().isLoginRequired)
        var refused: String? = null
        // After cancellation the same credentials are refused. A raw callback captures the failed
        // response's message.
        Api.instance().loginByEmail(email, PW, object : RespDataCallback<LoginVO> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginVO?) {
                refused = msg
            }
        })
        waitFor("the login's answer") { refused != null }
        assertEquals("邮箱或密码错误", refused)
    }

    @Test
    fun dailySignInIsSentAfterTheRewardAd() {
        startLoggedIn()
        openDrawer().tap("签到送VIP")
        latestDialog().withText("通过完整观看视频完成签到，连续签到7天可获得1天VIP奖励。\n\n注意：中途不能中断，否则重新计数。")
        // Confirming sends the sign-in once the reward ad completes, and success is toasted.
        assertEquals("签到成功", toastAfter { latestDialog().withText("立即签到").performClick() })
    }

    @Test
    fun theSeventhDaysSignInAwardsVip() {
        // The backend records six earlier sign-ins, so today's is the seventh.
        startLoggedIn { registerEmailAccount(PW).also { backend.signedInBefore(it, 6) } }
        val drawer = openDrawer()
        drawer.tap("签到送VIP")
        latestDialog().withText("立即签到").performClick()
        waitFor("the award") { runCatching { latestDialog().withText("恭喜你，你已获得VIP天数奖励，签到天数已重置。") }.isSuccess }
        // After the award, the drawer switches to the VIP expiry taken from the refreshed cached
        // user info.
        waitFor("the VIP state") { runCatching { drawer.withText(vipState()) }.isSuccess }
    }

    @Test
    fun aFriendsInviteCodeIsSubmittedOnce() {
        // Filled inside the account lambda, which runs before launch.
        var code = ""
        // The inviter logs in to fetch its code, then a second account is registered and returned,
        // so the app starts as the invitee.
        startLoggedIn {
            logIn(registerEmailAccount(PW))
            code = call<RegisterInviteInfo> { Api.instance().queryRegisterInviteInfo(it) }!!.code!!
            registerEmailAccount(PW)
        }
        openDrawer().tap("提交邀请码")
        val input = follow(InputInviteCodeActivity::class.java)
        input.window.decorView.editText()!!.setText(code)
        assertEquals("提交成功", toastAfter { input.window.decorView.withText("提交").performClick() })
        assertTrue(input.isFinishing)
        val drawer = openDrawer()
        waitFor("the list") { runCatching { drawer.withText("邀请有奖") }.isSuccess }
        // After a submission, the invite item is present and the submit item is gone.
        assertTrue(runCatching { drawer.withText("提交邀请码") }.isFailure)
    }

    @Test
    fun theInviterSeesTheCodeTheInviteeAndTheAwardedVip() {
        var code = ""
        // The invitee submits the code through the Api. The lambda then returns the inviter, so
        // the app starts as the inviter.
        startLoggedIn {
            val inviter = registerEmailAccount(PW)
            logIn(inviter)
            code = call<RegisterInviteInfo> { Api.instance().queryRegisterInviteInfo(it) }!!.code!!
            logIn(registerEmailAccount(PW))
            call<Unit> { cb -> Api.instance().setRegisterInviteCode(code) { s, c, m -> cb.onResponse(s, c, m, null) } }
            inviter
        }
        val drawer = openDrawer()
        // The inviter already holds VIP from the registration award.
        drawer.withText(vipState())
        drawer.tap("邀请有奖")
        val invite = follow(InviteFriendActivity::class.java)
        waitFor("the code") { runCatching { invite.window.decorView.withText(code) }.isSuccess }
        invite.findViewById<View>(R.id.btnCopyCode).performClick()
        assertEquals(code, clipboard())
        invite.findViewById<View>(R.id.btnInviteRecord).performClick()
        val invitees = follow(InviteRecordActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the invitee") { invitees.childCount == 1 }
        invitees.withText("受邀人")
        invite.findViewById<View>(R.id.btnAwardRecord).performClick()
        val awards = follow(InviteAwardRecordActivity::class.java)
        waitFor("the award") { awards.findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }
        // One registration award adds up to 3.0 days.
        awards.window.decorView.withText("累计获得3.0天VIP")
        awards.window.decorView.withText("注册")
        awards.window.decorView.withText("+3.0天")
    }

    @Test
    fun theCustomerServiceDialogCopiesTheAddressAndLeadsToAFeedbackThatIsSent() {
        startLoggedIn()
        openDrawer().tap("联系我们")
        val dialog = latestDialog()
        assertEquals("联系邮箱已复制到剪贴板", toastAfter { dialog.withText("复制邮箱").performClick() })
        assertEquals("service@mail.example", clipboard())
        dialog.withText("建议和反馈").performClick()
        val feedback = follow(XieSppFeedbackActivity::class.java)
        // The customer-service dialog is closed once the feedback screen opens.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        // The feedback call count is taken before submitting, so exactly one more call proves one
        // request was sent.
        val sent = backend.calls("feedback")
        feedback.window.decorView.editText()!!.setText("连接后收不到数据")
        assertEquals("提交成功，感谢您的反馈", toastAfter { feedback.window.decorView.withText("提交").performClick() })
        assertTrue(feedback.isFinishing)
        assertEquals(sent + 1, backend.calls("feedback"))
    }

    @Test
    fun anEmptyInviteCodeOrFeedbackOrASecondSignInShowsTheCodesMessageAndSendsNothing() {
        startLoggedIn {
            // This account signs in through the Api before launch, so the drawer's sign-in is the
            // second one today.
            registerEmailAccount(PW).also { logIn(it) }
                .also { call<ContinuousSignInResult> { cb -> Api.instance().signIn(cb) } }
        }
        // Baseline counts; each refusal below must leave them unchanged.
        val sent = backend.calls("invite/code") + backend.calls("feedback")
        val drawer = openDrawer()
        assertEquals("今日已签到", toastAfter { drawer.tap("签到送VIP") })
        drawer.tap("提交邀请码")
        val input = follow(InputInviteCodeActivity::class.java)
        assertEquals("请输入邀请码", toastAfter { input.window.decorView.withText("提交").performClick() })
        drawer.tap(main.getString(R.string.feedback))
        val feedback = follow(XieSppFeedbackActivity::class.java)
        // Whitespace-only text counts as empty.
        feedback.window.decorView.editText()!!.setText("  ")
        assertEquals("请输入反馈内容", toastAfter { feedback.window.decorView.withText("提交").performClick() })
        assertFalse(input.isFinishing || feedback.isFinishing)
        assertEquals(sent, backend.calls("invite/code") + backend.calls("feedback"))
    }

    private companion object {
        /**
         * Shared by every registered account and every login in this class.
         */
        const val PW = "secret"
    }
}
