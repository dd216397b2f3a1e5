package cn.galrarex.spptool

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import apiconfig.ApiConfig
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.EmailRegisterReq
import com.tencent.mmkv.MMKV
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/** DataSourceManager keeps its database for the life of the process; each test has a new application. */
fun resetDataSources() {
    // Every static field except the object's INSTANCE is nulled, so nothing from an earlier test's
    // application is reused.
    for (field in DataSourceManager::class.java.declaredFields) {
        if (field.name != "INSTANCE") {
            field.isAccessible = true
            field.set(null, null)
        }
    }
}

/** Idles the main looper until [condition] holds, at most [seconds]. */
fun waitFor(what: String, seconds: Int = 5, condition: () -> Boolean) {
    // The Long literal keeps the product from overflowing Int: 5 seconds gives 5_000_000_000 ns.
    val deadline = System.nanoTime() + seconds * 1_000_000_000L
    while (true) {
        // Idling first runs posted work before each check, so the condition is tested once more
        // even after the deadline.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.nanoTime() > deadline) fail("timed out waiting for $what")
        // The sleep gives background threads time to post results between checks.
        Thread.sleep(10)
    }
}

/** Observes [live] and waits until its value passes [check]. */
fun <T> LiveData<T>.await(check: (T) -> Boolean): T {
    // An inactive LiveData may receive no values; this empty observer makes it active and stays
    // for the rest of the test.
    observeForever { }
    waitFor("LiveData value") { value?.let(check) == true }
    // Not null here, because the wait only ends when check passed on a non-null value.
    return value!!
}

/** The backend stand-in, started once for all tests (they share one sandbox). */
val backend: BackendStandIn by lazy { BackendStandIn.start() }

/** What MyApp.onCreate does for the API client, with the base URL setting at [baseUrl]. */
fun initApi(baseUrl: String = backend.baseUrl()) {
    System.setProperty("spptool.api.url", baseUrl)
    val app = RuntimeEnvironment.getApplication()
    AppHolder.initialize(app)
    MMKV.initialize(app)
    Api.instance().initialize(app, "YOUR_API_APP_KEY", object : ApiConfig {
        override fun getUserId(): String = ""
        override fun getMMKV(): MMKV = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
        override fun logEnabled(): Boolean = false
        override fun policyAgreed(): Boolean = true
    })
}

/** Makes the API call and waits for its answer's data; fails when the answer is not a success. */
fun <T> call(request: (RespDataCallback<T>) -> Unit): T? {
    // First is the error message, null on success; second is the data.
    var answer: Pair<String?, T?>? = null
    request(object : RespDataCallback<T> {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) {
            answer = Pair(if (success) null else msg, data)
        }
    })
    waitFor("the answer") { answer != null }
    // A failed answer fails the test with the server's message.
    answer!!.first?.let { fail(it) }
    return answer!!.second
}

/** Registers a new e-mail account with [password] through the API; returns its address. */
fun registerEmailAccount(password: String): String {
    // nanoTime makes each address new, so it does not clash with an account made earlier on the
    // shared backend.
    val email = "user${System.nanoTime()}@example.com"
    call<Unit> { cb -> Api.instance().requestEmailVerifyCode(email, "注册", { s, c, m -> cb.onResponse(s, c, m, null) }) }
    val req = EmailRegisterReq().apply {
        this.email = email
        // The code is taken from the backend; it exists only after the request above succeeded.
        code = backend.verifyCode(email)
        this.password = password
    }
    call<Unit> { cb -> Api.instance().registerByEmail(req) { s, c, m -> cb.onResponse(s, c, m, null) } }
    return email
}

/** The visible view under this one that shows [text]. */
fun View.withText(text: String): View {
    // isShown skips hidden views that carry the same text.
    if (this is TextView && this.text.toString() == text && isShown) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            // Depth-first, in child order: the first match wins, and a subtree without one throws,
            // which is caught to try the next sibling.
            try {
                return getChildAt(i).withText(text)
            } catch (_: NoSuchElementException) {
            }
        }
    }
    throw NoSuchElementException("no view shows \"$text\"")
}

/**
 * Readies a new start of the app, as after a fresh install, with the backend at [baseUrl]: call it before the
 * application is created (test classes that use it load the application lazily).
 */
fun prepareStart(baseUrl: String = backend.baseUrl()) {
    System.setProperty("spptool.api.url", baseUrl)
    resetDataSources()
    // Static state outlives the application, so an earlier test's config must be cleared here.
    cn.galrarex.spptool.model.AppConfigHelper.appConfig = null
    // a manager of an earlier test's application
    cn.wandersnail.bluetooth.BTManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    // the FileProvider's paths, of an earlier test's data folder
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}

/** Starts the app's launcher activity, as the home screen does. */
fun launch(): org.robolectric.android.controller.ActivityController<out android.app.Activity> {
    val app = RuntimeEnvironment.getApplication()
    // The manifest must declare a launcher activity, or this throws.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<android.app.Activity>
    // setup() creates, starts and resumes the activity and makes it visible.
    return org.robolectric.Robolectric.buildActivity(cls, intent).setup()
}

/** The dialog shown last, once it is showing. */
fun latestDialog(): View {
    waitFor("a dialog") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
    return org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
}

/** Follows the app to the next activity it started, and brings that one up. */
fun <T : android.app.Activity> follow(cls: Class<T>, seconds: Int = 15): T {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var intent: android.content.Intent? = null
    // nextStartedActivity consumes the intent, so each started activity is seen only once.
    waitFor("${cls.simpleName} to be started", seconds) { intent = app.nextStartedActivity; intent != null }
    org.junit.Assert.assertEquals(cls.name, intent!!.component!!.className)
    // Robolectric only records the start; building from the same intent brings the activity up.
    return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get()
}

/** Starts the app as a returning user (policy agreed, ad settings seen) and follows it to the main screen. */
fun startMain(): cn.galrarex.spptool.ui.main.MainActivity {
    prepareStart()
    (RuntimeEnvironment.getApplication() as MyApp).onPolicyAgreed()
    MyApp.mmkv().encode("ad_settings_shown_time", 1L)
    launch()
    return follow(cn.galrarex.spptool.ui.main.MainActivity::class.java)
}

/** The window of the showing dialog that holds a view with [id], once there is one. */
fun dialogWith(id: Int): View {
    var dialog: android.app.Dialog? = null
    waitFor("a dialog with the view ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)}") {
        // lastOrNull searches from the newest dialog back, since the latest one may lack the view.
        dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
        dialog != null
    }
    return dialog!!.window!!.decorView
}
