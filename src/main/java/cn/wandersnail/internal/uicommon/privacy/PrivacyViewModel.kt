/*
 * Holds observable state for the privacy screen; both ad switches read their starting values once,
 * when the view model is created.
 */
package cn.wandersnail.internal.uicommon.privacy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 隐私设置界面的状态，开关的初值来自[PrivacyMgr]
 */
class PrivacyViewModel : ViewModel() {
    val showPolicyAndAgreement = MutableLiveData(true)
    val personalAdsEnabled = MutableLiveData(PrivacyMgr.isPersonalAdsEnabled())
    val programmaticAdsEnabled = MutableLiveData(PrivacyMgr.isProgrammaticAdsEnabled())
}
