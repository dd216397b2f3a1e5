package cn.galrarex.spptool

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import cn.galrarex.spptool.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * The start: `mvn -q test-compile exec:exec@launch`. Runs the app in Robolectric against the backend stand-in,
 * from the launcher activity to MainActivity as a first-time user does (agrees to the privacy policy, confirms the
 * ad settings), and writes a PNG of each screen it reaches to target/screens/. Robolectric runs only inside its
 * JUnit runner, so main() hands this class to JUnitCore; the name does not end in "Test", so surefire skips it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @Test
    fun start() {
        // Must come before launch(): the application loads lazily, so this setup happens before it
        // is created.
        prepareStart()
        val splash = launch().get()
        val policy = latestDialog()
        // The dialog has its own window, so the splash and the dialog are saved as separate
        // images.
        save(splash.window.decorView, "1_splash")
        save(policy, "2_privacy_policy_dialog")
        policy.findViewById<View>(R.id.btnAgree).performClick()
        val adSettings = latestDialog()
        save(adSettings, "3_ad_settings_dialog")
        // The ad settings dialog is reached by its visible button text, not by an id.
        adSettings.withText("确定").performClick()
        // follow() fails unless MainActivity is the next activity the app starts.
        val main = follow(MainActivity::class.java)
        // The tab fragment appears only after the main looper runs its queued work, which waitFor
        // does.
        waitFor("the devices tab") { main.supportFragmentManager.findFragmentByTag("devices")?.isVisible == true }
        save(main.window.decorView, "4_main")
        println("MainActivity shows the devices tab")
    }

    private fun save(view: View, name: String) {
        // A view not yet laid out has width 0, and createBitmap rejects a zero size.
        waitFor("$name to be laid out") { view.width > 0 }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        // Creates target/screens on the first run and does nothing once it exists.
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            println("backend stand-in at ${backend.baseUrl()}")
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            println(if (result.wasSuccessful()) "start OK" else "start FAILED")
            // Exit code 1 on any failure lets the build see that the start failed.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
