package cn.galrarex.spptool

import android.os.Looper
import androidx.lifecycle.LiveData
import cn.galrarex.spptool.data.local.DataSourceManager
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/** DataSourceManager keeps its database for the life of the process; each test has a new application. */
fun resetDataSources() {
    for (field in DataSourceManager::class.java.declaredFields) {
        if (field.name != "INSTANCE") {
            field.isAccessible = true
            field.set(null, null)
        }
    }
}

/** Idles the main looper until [condition] holds, at most 5 s. */
fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.nanoTime() + 5_000_000_000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.nanoTime() > deadline) fail("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** Observes [live] and waits until its value passes [check]. */
fun <T> LiveData<T>.await(check: (T) -> Boolean): T {
    observeForever { }
    waitFor("LiveData value") { value?.let(check) == true }
    return value!!
}

/** The backend stand-in, started once for all tests (they share one sandbox). */
val backend: BackendStandIn by lazy { BackendStandIn.start() }
