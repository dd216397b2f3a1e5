/*
 * Checks that the policy and user-agreement links open the in-app web page screen from three
 * places: the first-run policy dialog, the privacy settings screen, and the login screen reached
 * from the main screen. assertOpens taps a link, takes the next activity the app started, requires
 * it to be the web page screen, and compares its title and the URL its WebView last loaded with
 * the expected page under the backend's base URL.
 */
package cn.galrarex.spptool.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.backend
import cn.galrarex.spptool.follow
import cn.galrarex.spptool.latestDialog
import cn.galrarex.spptool.launch
import cn.galrarex.spptool.prepareStart
import cn.galrarex.spptool.startMain
import cn.galrarex.spptool.ui.main.XieSppPrivacyActivity
import cn.galrarex.spptool.withText
import cn.wandersnail.internal.uicommon.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import cn.wandersnail.internal.uicommon.R as UiR

/** The web-page screen shows the privacy policy and the user agreement that the config names. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WebPageTest {
    /** Taps [link], follows the app to the web-page screen, and checks its title and page. */
    private fun assertOpens(link: View, title: String, page: String) {
        // performClick works on a hidden view too, so visibility is checked first.
        assertTrue(link.isShown)
        link.performClick()
        val web = follow(XieSppWebViewActivity::class.java)
        assertEquals(title, web.title.toString())
        // For a base URL B, the policy link must load B followed by "pages/policy.html".
        assertEquals(backend.baseUrl() + page, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun thePolicyDialogOfTheFirstRunOpensThePages() {
        // Runs before launch so the app starts as if freshly installed and shows the policy
        // dialog.
        prepareStart()
        launch()
        val dialog = latestDialog()
        assertOpens(dialog.findViewById(R.id.tvPolicy), MyApp.instance.getString(R.string.privacy_policy), "pages/policy.html")
        assertOpens(dialog.findViewById(R.id.tvUserAgreement), "用户协议", "pages/agreement.html")
    }

    @Test
    fun thePrivacyScreenOpensThePages() {
        val main = startMain()
        val privacy = Robolectric.buildActivity(XieSppPrivacyActivity::class.java, Intent(main, XieSppPrivacyActivity::class.java)).setup().get()
        val root = privacy.findViewById<View>(R.id.container)
        // On this screen the link ids come from the shared UI module's resources, not the app's.
        assertOpens(root.findViewById(UiR.id.tvPolicy), MyApp.instance.getString(R.string.privacy_policy), "pages/policy.html")
        assertOpens(root.findViewById(UiR.id.tvUserAgreement), "用户协议", "pages/agreement.html")
    }

    @Test
    fun theLoginScreenLinksOpenThePagesThroughTheMainScreen() {
        val main = startMain()
        main.findViewById<View>(R.id.mineMenuView).performClick() // not logged in: the login screen
        val login = follow(LoginActivity::class.java).findViewById<View>(android.R.id.content)
        // These links have no id to look up, so they are found by their bracketed text.
        assertOpens(login.withText("《隐私政策》"), "隐私政策", "pages/policy.html")
        assertOpens(login.withText("《用户协议》"), "用户协议", "pages/agreement.html")
    }
}
