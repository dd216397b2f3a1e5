package cn.galrarex.spptool.ui.fast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.data.local.DataSourceManager
import cn.galrarex.spptool.data.local.entity.FastSend
import cn.galrarex.spptool.data.local.source.FastSendDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * ViewModel for the Fast Send screen.
 *
 * It allows the UI to observe and manipulate a list of frequently sent commands. It interacts
 * with the [FastSendDataSource] to list, save and delete them.
 */
class FastSendViewModel : BaseViewModel() {
    private val dataSource: FastSendDataSource =
        DataSourceManager.getFastSendDataSource(MyApp.instance)

    /**
     * LiveData that holds the list of all saved fast send items. The UI observes
     * this to display the list.
     */
    val items: LiveData<List<FastSend>> = dataSource.selectAll()
    /**
     * Scope for data-source writes. It is cancelled in onDestroy, which also drops any pending
     * saves or deletes.
     */
    private val mainScope = MainScope()

    /** Deletes a fast send item.
     *
     * @param item The [FastSend] item to be deleted.
     */
    fun delete(item: FastSend) {
        // Deletion runs asynchronously. The change reaches the UI through items when the data
        // source emits.
        mainScope.launch {
            dataSource.delete(item)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Any failure while cancelling is swallowed so that teardown continues.
        runCatching {
            mainScope.cancel()
        }
    }

    /**
     * Always creates a new entry stamped with the current time. Empty name or cmd values are not
     * rejected here.
     */
    fun save(name: String, encoding: String, cmd: String) {
        mainScope.launch {
            val item = FastSend()
            item.name = name
            item.encoding = encoding
            item.cmd = cmd
            item.addTime = System.currentTimeMillis()
            dataSource.save(item)
        }
    }
}
