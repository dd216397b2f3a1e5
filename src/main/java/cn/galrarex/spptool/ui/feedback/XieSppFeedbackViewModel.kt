/*
 * Holds the feedback text and submits it. submit rejects blank text with a toast; otherwise it
 * sets loading and sends the trimmed text through Api. When the answer arrives it clears loading,
 * then either posts a success event or shows the server's message.
 */
package cn.galrarex.spptool.ui.feedback

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel

class XieSppFeedbackViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * 反馈内容
     */
    val content = MutableLiveData<String>()
    /**
     * 提交成功事件
     */
    val submitSuccess = MutableLiveData<Event<Unit>>()

    fun submit() {
        // Null, empty and whitespace-only text all stop here, before any request is made.
        if (content.value.isNullOrBlank()) {
            ToastUtils.showShort("请输入反馈内容")
            return
        }
        loading.value = true
        // content.value is non-null at this point, because the blank check above returned for
        // null.
        Api.instance().submitFeedback(content.value!!.trim(), object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // loading is cleared before branching, so the activity's dialog closes on failure
                // too.
                loading.value = false
                if (success) {
                    ToastUtils.showShort("提交成功，感谢您的反馈")
                    submitSuccess.value = Event(Unit)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
