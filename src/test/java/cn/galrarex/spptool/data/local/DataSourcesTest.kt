/*
 * Checks the device and quick-send data sources against a real database in the Robolectric
 * sandbox: replacing by MAC, single and batch deletes, and how an observed list follows saves and
 * deletes. Each test first clears the data source manager's cached fields, so sources are built
 * anew for that test's application. Results are read through LiveData, with await idling the main
 * looper until a predicate on the value holds.
 */
package cn.galrarex.spptool.data.local

import android.app.Application
import cn.galrarex.spptool.await
import cn.galrarex.spptool.data.local.entity.FastSend
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.resetDataSources
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourcesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Without this, sources cached for an earlier test's application would be reused.
     */
    @Before
    fun setUp() = resetDataSources()

    private fun device(mac: String, remark: String) = XieSppMyDevice().apply {
        setMac(mac)
        setName("HC-05")
        setRemark(remark)
        setUuid(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
    }

    @Test
    fun savingAnExistingMacReplacesTheDevice() = runBlocking {
        val source = DataSourceManager.getMyDeviceDataSource(app)
        source.save(device("00:11:22:33:44:55", "old"))
        // Same MAC twice: the second save must replace the first, leaving one row whose remark is
        // "new".
        source.save(device("00:11:22:33:44:55", "new"))
        // await polls until the predicate holds, so an early empty value is passed over.
        val list = source.queryAll().await { it.isNotEmpty() }
        assertEquals(listOf("new"), list.map { it.remark })
    }

    @Test
    fun deleteByMacAndBatchDeleteRemoveJustThoseRows() = runBlocking {
        val source = DataSourceManager.getMyDeviceDataSource(app)
        val macs = listOf("00:00:00:00:00:01", "00:00:00:00:00:02", "00:00:00:00:00:03", "00:00:00:00:00:04")
        macs.forEach { source.save(device(it, "")) }
        source.delete(macs[0])
        source.deleteBatch(listOf(device(macs[2], ""), device(macs[3], "")))
        // Of 01 to 04, 01 is deleted alone and 03 and 04 in the batch, so only 02 may remain.
        val list = source.queryAll().await { it.size < 4 }
        assertEquals(listOf(macs[1]), list.map { it.mac })
    }

    @Test
    fun fastSendListFollowsSaveAndDelete() = runBlocking {
        val source = DataSourceManager.getFastSendDataSource(app)
        val live = source.selectAll()
        // The list is observed before any save, so the following changes must reach the same
        // LiveData.
        live.await { it.isEmpty() }
        val send = FastSend().apply { name = "ping"; encoding = "hex"; cmd = "01 02"; addTime = 1 }
        source.save(send)
        source.save(FastSend().apply { name = "hello"; encoding = "utf-8"; cmd = "hi"; addTime = 2 })
        // Items appear in the order they were saved, ping before hello.
        assertEquals(listOf("ping", "hello"), live.await { it.size == 2 }.map { it.name })
        val saved = live.value!!.first()
        saved.cmd = "03"
        // Saving an item already read from the list updates it rather than adding a third.
        source.save(saved)
        assertEquals(listOf("03", "hi"), live.await { it.first().cmd == "03" }.map { it.cmd })
        source.delete(saved)
        assertEquals(listOf("hello"), live.await { it.size == 1 }.map { it.name })
    }
}
