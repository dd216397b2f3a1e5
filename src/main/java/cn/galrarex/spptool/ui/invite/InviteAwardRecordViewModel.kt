/*
 * Fetches the invite award history once, when its lifecycle owner is created. It exposes the
 * result as a loading flag, a record list and the total days, all as LiveData.
 */
package cn.galrarex.spptool.ui.invite

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecord
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecordItem
import cn.wandersnail.internal.uicommon.BaseViewModel

class InviteAwardRecordViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    val records = MutableLiveData<List<RegisterInviteAwardRecordItem>>()
    val totalDays = MutableLiveData<Float>()

    /**
     * These defaults let the adapter count zero rows, and the total reads 0 before the response
     * arrives.
     */
    init {
        loading.value = false
        records.value = emptyList()
        totalDays.value = 0f
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loading.value = true
        Api.instance().getRegisterInviteAwardRecord(object : RespDataCallback<RegisterInviteAwardRecord> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: RegisterInviteAwardRecord?) {
                loading.value = false
                // The success flag is not checked. A failed response, or one with no data, resets
                // records to an empty list and the total to 0.
                records.value = data?.records ?: emptyList()
                totalDays.value = data?.totalDays ?: 0f
            }
        })
    }
}
