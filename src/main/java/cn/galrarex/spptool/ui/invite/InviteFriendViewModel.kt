/*
 * Holds the data for the invite-a-friend screen as LiveData fields that the UI observes. When the
 * owner's lifecycle reaches onCreate, it sets loading and asks Api for the register invite info.
 * The callback clears loading, then either fills the bonus, code and record fields from the
 * response or fires errorEvent. Other screens can read inviteRecords from the same instance after
 * it has loaded.
 */
package cn.galrarex.spptool.ui.invite

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.RegisterInviteInfo
import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel

class InviteFriendViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    val noShareUrl = MutableLiveData<Boolean>()
    val code = MutableLiveData<String>()
    val inviterBonusVipDays = MutableLiveData<Float>()
    val inviteeBonusVipDays = MutableLiveData<Float>()
    val inviterSignInBonusVipDays = MutableLiveData<Float>()
    val errorEvent = MutableLiveData<Event<Unit>>()
    val inviteRecords = MutableLiveData<List<RegisterInviteRecord>>()
    val needInviteeNum = MutableLiveData<Int>()

    /**
     * These defaults let observers see "not loading" and "no share URL" before any request is
     * made.
     */
    init {
        loading.value = false
        noShareUrl.value = true
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loading.value = true
        Api.instance().queryRegisterInviteInfo(object : RespDataCallback<RegisterInviteInfo> {
            override fun onResponse(
                isSuccess: Boolean,
                statusCode: Int,
                msg: String,
                info: RegisterInviteInfo?
            ) {
                loading.value = false
                // Only a null info counts as failure; isSuccess and statusCode are not checked,
                // and loading is cleared in both branches.
                if (info != null) {
                    inviterSignInBonusVipDays.value = info.inviterSignInBonusVipDays ?: 0f
                    inviteeBonusVipDays.value = info.inviteeBonusVipDays ?: 0f
                    inviterBonusVipDays.value = info.inviterBonusVipDays ?: 0f
                    // invitee sign-ins needed to add up to one VIP day
                    needInviteeNum.value = (1 / inviterSignInBonusVipDays.value!!).toInt()
                    inviteRecords.value = info.records
                    code.value = info.code
                } else {
                    errorEvent.value = Event(Unit)
                }
            }
        })
    }
}
