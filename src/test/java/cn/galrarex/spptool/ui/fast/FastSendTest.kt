package cn.galrarex.spptool.ui.fast

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.spptool.R
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.FastSend
import cn.galrarex.spptool.follow
import cn.galrarex.spptool.latestDialog
import cn.galrarex.spptool.ui.dev.openConsole
import cn.galrarex.spptool.ui.dev.received
import cn.galrarex.spptool.waitFor
import cn.galrarex.spptool.withText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.Files

/**
 * The phone's shared Downloads (MediaStore), which Robolectric lacks: each inserted file is kept in a folder, its
 * streams handed out through Robolectric's resolver.
 */
class DownloadsStore : ContentProvider() {
    /**
     * One temp folder per provider instance; a uri's last path segment names its file inside it.
     */
    private val dir: File = Files.createTempDirectory("downloads").toFile()
    /**
     * Display names in insert order. Each insert's id is this list's size after adding, so the
     * first insert gets id 1.
     */
    val names = mutableListOf<String>()

    /** The file behind [uri]. */
    fun file(uri: Uri): File {
        // Any uri with a last path segment maps to a file, inserted or not, which lets a test
        // plant a file under an id it chooses.
        val file = File(dir, uri.lastPathSegment!!)
        val resolver = shadowOf(context!!.contentResolver)
        // The suppliers run only when a stream is requested, so the file is created only once
        // something writes to it.
        resolver.registerOutputStreamSupplier(uri) { FileOutputStream(file) }
        resolver.registerInputStreamSupplier(uri) { FileInputStream(file) }
        return file
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        names += values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        // Example: the first insert into the Downloads uri returns that uri with 1 appended, which
        // is the uri the export test builds.
        return ContentUris.withAppendedId(uri, names.size.toLong()).also { file(it) }
    }

    /**
     * Returns one row of all-null columns when the file exists and no rows otherwise, so only
     * existence can be learned from it. Requires a non-null projection.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(projection).apply { if (file(uri).exists()) addRow(arrayOfNulls<Any>(projection!!.size)) }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    /**
     * Deletes and updates touch nothing and report zero rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FastSendTest {
    /** The command editor as the user opens it: the console's quick-send key, with no command saved yet. */
    private fun openEditor(): FastSendActivity {
        // Taps the view labelled 快捷发送 in the console, then follows the activity it starts.
        val console = openConsole()
        console.window.decorView.withText("快捷发送").performClick()
        return follow(FastSendActivity::class.java)
    }

    /**
     * Depth-first search of the window's views for the first RecyclerView, taken as the command
     * grid. It throws if there is none.
     */
    private fun FastSendActivity.grid(): RecyclerView {
        fun View.find(): RecyclerView? = this as? RecyclerView ?: (this as? android.view.ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find() }
        }
        return window.decorView.find()!!
    }

    /**
     * True when some view shows the text; a failed lookup becomes false.
     */
    private fun FastSendActivity.shows(name: String) = runCatching { window.decorView.withText(name) }.isSuccess

    /**
     * Long-presses the label's parent cell, then clicks list position action in the latest
     * AlertDialog. The tests pass 0 for edit and 1 for delete.
     */
    private fun FastSendActivity.longPress(name: String, action: Int) {
        (window.decorView.withText(name).parent as View).performLongClick()
        val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        menu.performItemClick(menu, action, action.toLong())
    }

    @Test
    fun commandsAreAddedEditedSentToTheConsoleAndDeleted() {
        val editor = openEditor()
        // Calls the handler with a fake menu item instead of tapping the toolbar.
        editor.onOptionsItemSelected(RoboMenuItem(R.id.menuAdd))
        var dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.etName).setText("ping")
        dialog.findViewById<EditText>(R.id.etHexValue).setText("01 02")
        dialog.findViewById<View>(R.id.tvOk).performClick()
        waitFor("the new command") { editor.shows("ping") }

        editor.longPress("ping", 0)
        dialog = latestDialog()
        assertEquals("01 02", dialog.findViewById<EditText>(R.id.etHexValue).text.toString())
        dialog.findViewById<EditText>(R.id.etName).setText("hello")
        // Switching to ASCII replaces the hex payload, which the later send confirms.
        dialog.findViewById<View>(R.id.rbAscii).performClick()
        dialog.findViewById<EditText>(R.id.etAsciiValue).setText("hi")
        dialog.findViewById<View>(R.id.tvOk).performClick()
        // An item count of 1 shows the edit replaced the command instead of adding one.
        waitFor("the edited command") { editor.shows("hello") && editor.grid().adapter!!.itemCount == 1 }

        (editor.window.decorView.withText("hello").parent as View).performClick()
        dialog = latestDialog()
        // The send dialog must show both the encoding and the text; withText throws if either is
        // missing.
        dialog.withText("ASCII")
        dialog.withText("hi")
        dialog.findViewById<View>(R.id.tvSend).performClick()
        // The two bytes that arrive on the console's side decode as the typed text.
        assertEquals("hi", String(received(2)))
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "写入成功" }
        dialog.findViewById<View>(R.id.tvClose).performClick()

        editor.longPress("hello", 1)
        waitFor("the command deleted") { editor.grid().adapter!!.itemCount == 0 }
    }

    @Test
    fun commandsAreExportedToAFileAndImportedBackButNoOtherFile() {
        val editor = openEditor()
        val downloads = Robolectric.setupContentProvider(DownloadsStore::class.java, MediaStore.AUTHORITY)
        runBlocking {
            DataSourceManager.getFastSendDataSource(editor).save(FastSend().apply { name = "ping"; encoding = "hex"; cmd = "01 02"; addTime = 1 })
        }
        waitFor("the command") { editor.shows("ping") }

        editor.onOptionsItemSelected(RoboMenuItem(R.id.menuExport))
        waitFor("the export") { runCatching { latestDialog().withText("导出成功") }.isSuccess }
        // Export made exactly one insert, named fast_cmds_<digits>_<digits>.txt. The names are
        // printed on failure.
        assertTrue(downloads.names.toString(), downloads.names.single().matches(Regex("fast_cmds_\\d+_\\d+\\.txt")))
        // Id 1 is what the first and only insert returned.
        val exported = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1)

        fun import(uri: Uri) {
            editor.onOptionsItemSelected(RoboMenuItem(R.id.menuImport))
            // Import starts a document picker for a result. The test answers it with the uri as if
            // the user had chosen that file.
            val pick = shadowOf(editor).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
            shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        }
        import(exported)
        // A count of 2 after importing the single exported command shows that import adds beside
        // what exists instead of replacing it.
        waitFor("the import") { ShadowToast.getTextOfLatestToast() == "导入成功" && editor.grid().adapter!!.itemCount == 2 }

        // Id 7 is not produced by any insert; the file is planted directly through file().
        val other = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 7)
        // Valid JSON of a different type, which import must refuse without adding anything.
        downloads.file(other).writeText("""{"type":"log","data":"ping"}""")
        import(other)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "导入失败，请选择正确的文件" }
        assertEquals(2, editor.grid().adapter!!.itemCount)
    }
}
