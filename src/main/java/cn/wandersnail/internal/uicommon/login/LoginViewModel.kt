/*
 * Holds the observable state of a login screen: which sign-in channels can be offered, whether the
 * terms checkbox is ticked, and flags for showing the policy and agreement. The availability of
 * each channel combines a flag from the caller with a reflection check that the matching SDK class
 * is on the classpath. Requests to view the agreement or the policy are not handled here; they are
 * posted as plain string events on the default EventBus.
 */
package cn.wandersnail.internal.uicommon.login

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.uicommon.BaseViewModel
import org.greenrobot.eventbus.EventBus

class LoginViewModel : BaseViewModel() {
    val supportEmail = MutableLiveData<Boolean>()
    val supportWeiXin = MutableLiveData<Boolean>()
    val supportQQ = MutableLiveData<Boolean>()
    val supportWeiBo = MutableLiveData<Boolean>()
    val supportDouYin = MutableLiveData<Boolean>()
    val supportBaiDu = MutableLiveData<Boolean>()
    val agree = MutableLiveData<Boolean>()
    val showPolicy = MutableLiveData<Boolean>()
    val showAgreement = MutableLiveData<Boolean>()

    /**
     * These three start as false so the screen has a defined state, and so updateAgree can use
     * `!!` safely as long as nothing later assigns null.
     */
    init {
        agree.value = false
        showPolicy.value = false
        showAgreement.value = false
    }

    /**
     * The event is a bare String, so a subscriber must take String and compare it against this
     * exact action text.
     */
    fun sendViewAgreementEvent() {
        EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_USER_AGREEMENT")
    }

    fun sendViewPolicyEvent() {
        EventBus.getDefault().post("cn.wandersnail.internal.ACTION_VIEW_PRIVACY_POLICY")
    }

    /**
     * Flips the current value, for example false to true on the first tap.
     */
    fun updateAgree() {
        agree.value = !agree.value!!
    }

    /**
     * The result is true only if the caller passes true and the Baidu class loads. Catching
     * Throwable also covers linkage errors, not just ClassNotFoundException. For example, passing
     * true without the SDK gives false.
     */
    fun updateBaiDuSupported(supported: Boolean) {
        supportBaiDu.value = try {
            Class.forName("com.baidu.api.Baidu")
            supported
        } catch (e: Throwable) {
            false
        }
    }

    fun updateDouYinSupported(supported: Boolean) {
        supportDouYin.value = try {
            Class.forName("com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler")
            supported
        } catch (e: Throwable) {
            false
        }
    }

    fun updateQQSupported(supported: Boolean) {
        supportQQ.value = try {
            Class.forName("com.tencent.tauth.Tencent")
            supported
        } catch (e: Throwable) {
            false
        }
    }

    fun updateWeiBoSupported(supported: Boolean) {
        supportWeiBo.value = try {
            Class.forName("com.sina.weibo.sdk.openapi.IWBAPI")
            supported
        } catch (e: Throwable) {
            false
        }
    }

    fun updateWeiXinSupported(supported: Boolean) {
        supportWeiXin.value = try {
            supported
        } catch (e: Throwable) {
            false
        }
    }
}
