/*
 * Shows AppUpdateDialog over a bare AppCompatActivity, using version info from a fresh config
 * fetch, then taps its update button. With the served version, the APK is written to
 * externalCacheDir under its md5 name with a matching MD5, and an ACTION_VIEW install intent is
 * started. With a version built by hand, a failure toast appears, nothing is started and the
 * button stays enabled for another try.
 */
package cn.wandersnail.internal.appupdater

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.galrarex.spptool.call
import cn.galrarex.spptool.initApi
import cn.galrarex.spptool.waitFor
import cn.wandersnail.commons.util.EncryptUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import cn.wandersnail.internal.uicommon.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The app-update dialog as MainActivity makes it (in onCreate, with the config's newest version). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateDialogTest {
    private lateinit var info: VersionInfo

    @Before
    fun setUp() {
        initApi()
        // The version comes from the config the backend answers, so its md5 is compared against
        // the file downloaded below.
        info = call<AppUniversal> { Api.instance().queryInitData(true, true, it) }!!.latestVerInfo!!
    }

    private fun showDialog(info: VersionInfo): Pair<AppCompatActivity, AppUpdateDialog> {
        // Only create() runs before the dialog is built, as in onCreate; show() waits until the
        // activity is resumed and visible, so its window is attached.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val dialog = AppUpdateDialog(controller.get(), info)
        controller.start().resume().visible()
        dialog.show()
        return Pair(controller.get(), dialog)
    }

    @Test
    fun downloadsTheApkChecksItsMd5AndAsksToInstall() {
        val (activity, dialog) = showDialog(info)
        // Set before the tap, so any check of canRequestPackageInstalls during the install step
        // returns true.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        dialog.findViewById<View>(R.id.tvUpdate).performClick()
        var install: Intent? = null
        // The install intent is started only after the download, so it is polled;
        // nextStartedActivity removes each intent it returns, so each poll reads a new one.
        waitFor("the installer") {
            install = shadowOf(activity).nextStartedActivity
            install != null
        }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The APK file is named after its md5 in the external cache directory, and its computed
        // MD5 must equal the expected one.
        val apk = File(activity.externalCacheDir, "${info.md5}.apk")
        assertEquals(info.md5, EncryptUtils.getFileMD5Code(apk))
        // After the install intent, the update button shows new text instead of staying on its
        // download label.
        assertEquals("立即安装", dialog.findViewById<android.widget.TextView>(R.id.tvUpdate).text.toString())
    }

    @Test
    fun aVersionTheServerDoesNotKnowIsNotDownloaded() {
        // md5 and publishTime are copied from the served version, while versionCode and fileSize
        // are set by hand.
        val unknown = VersionInfo().apply {
            versionCode = 41
            md5 = info.md5
            fileSize = 1L
            publishTime = info.publishTime
        }
        val (activity, dialog) = showDialog(unknown)
        dialog.findViewById<View>(R.id.tvUpdate).performClick()
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "下载失败" }
        // null means no activity, the installer included, was started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // the user can try again
        assertTrue(dialog.findViewById<View>(R.id.tvUpdate).isEnabled)
    }
}
