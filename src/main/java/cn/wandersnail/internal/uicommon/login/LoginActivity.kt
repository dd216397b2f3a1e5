/*
 * Presents the sign-in screen: each platform button is enabled only when the cached app
 * configuration holds a non-empty key for it, and every button first checks the agreement flag. A
 * click shows the load dialog and reuses or replaces the single platform login object, which
 * reports back through the LoginCallback methods. A platform success forwards its request to the
 * matching Api call, and the shared loginCallback caches the returned LoginVO, may query
 * invitation status, and finishes with RESULT_OK. Failure paths dismiss the dialog and show a
 * toast, leaving the screen open so the user can retry. Email sign-in runs in a separate activity,
 * and its OK result is passed straight back to this screen's caller.
 */
package cn.wandersnail.internal.uicommon.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.OpenPlatformInfo
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.LoginActivityBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog

class LoginActivity : InternalDataBindingActivity<LoginViewModel, LoginActivityBinding>(), LoginCallback {
    private val loadDialog by lazy { LoadDialog(this) }
    /**
     * Holds at most one platform login at a time and receives the activity results forwarded in
     * onActivityResult.
     */
    private var login: AbstractLogin? = null

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun getViewBindingClass() = LoginActivityBinding::class.java

    /**
     * Searches the cached AppUniversal's openPlatformApps by platform name and returns null when
     * nothing is cached, the list is null or no entry matches.
     */
    private fun getAppKey(platformName: String): String? {
        return (Api.cache().get(AppUniversal::class.java)?.openPlatformApps?.find { it.platform == platformName })?.appKey
    }

    /**
     * This is a getter, so each access builds a new callback object; all five platform success
     * methods pass one to their Api call.
     */
    private val loginCallback: RespDataCallback<LoginVO>
        get() = object : RespDataCallback<LoginVO> {
            override fun onResponse(success: Boolean, code: Int, msg: String, vo: LoginVO?) {
                if (success) {
                    if (vo != null) {
                        Api.cache().cache(vo)
                    }
                    val universal = Api.cache().get(AppUniversal::class.java)
                    // Read before the invite query so the result extra can be set even when vo is
                    // null, in which case it is false.
                    val newUser = vo?.isNewUser == true
                    if (universal?.inviteCodePromotion == true) {
                        // When invite promotion is on, finishing waits for this second request,
                        // and the dialog stays up until it answers, whatever its success flag.
                        Api.instance().queryRegisterIfInvited(object : RespDataCallback<Boolean> {
                            override fun onResponse(success: Boolean, code: Int, msg: String, invited: Boolean?) {
                                loadDialog.dismiss()
                                if (vo != null) {
                                    // 仅当明确返回false时才视为未被邀请注册
                                    vo.isRegInvited = invited != false
                                    // Caches vo again so the stored copy includes the isRegInvited
                                    // value set just above.
                                    Api.cache().cache(vo)
                                }
                                setResult(RESULT_OK, Intent().apply {
                                    putExtra("is_new_user", newUser)
                                })
                                finish()
                            }
                        })
                    } else {
                        loadDialog.dismiss()
                        // In this branch the result carries no is_new_user extra.
                        setResult(RESULT_OK)
                        finish()
                    }
                } else {
                    // The activity stays open, and the server's message is shown to the user.
                    loadDialog.dismiss()
                    Logger.e("LoginActivity", "login fail：code = $code，msg = $msg")
                    ToastUtils.showShort(msg)
                }
            }
        }

    override fun useLightMode(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the current platform login so it can handle responses that arrive
        // through the request-code API.
        login?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        val qqKey = getAppKey(OpenPlatformInfo.PLATFORM_QQ)
        val weiXinKey = getAppKey(OpenPlatformInfo.PLATFORM_WEIXIN)
        val weiBoKey = getAppKey(OpenPlatformInfo.PLATFORM_WEIBO)
        val douYinKey = getAppKey(OpenPlatformInfo.PLATFORM_DOUYIN)
        val baiDuKey = getAppKey(OpenPlatformInfo.PLATFORM_BAIDU)
        val privacyPolicyUrl = intent.getStringExtra("privacy_policy_url")
        val userAgreementUrl = intent.getStringExtra("user_agreement_url")
        // An absent or empty URL hides the matching link.
        viewModel.showPolicy.value = privacyPolicyUrl?.isNotEmpty() == true
        viewModel.showAgreement.value = userAgreementUrl?.isNotEmpty() == true
        // Email sign-in is shown unless the caller passes false.
        viewModel.supportEmail.value = intent.getBooleanExtra(EXTRA_SUPPORT_EMAIL, true)
        // A platform counts as supported only when its key is non-null and non-empty; a key of ""
        // gives false.
        viewModel.updateQQSupported(qqKey?.isNotEmpty() == true)
        viewModel.updateWeiBoSupported(weiBoKey?.isNotEmpty() == true)
        viewModel.updateWeiXinSupported(weiXinKey?.isNotEmpty() == true)
        viewModel.updateDouYinSupported(douYinKey?.isNotEmpty() == true)
        viewModel.updateBaiDuSupported(baiDuKey?.isNotEmpty() == true)
        
        binding.tvQQ.setOnClickListener {
            // agree.value is asserted non-null, so the view model must give it a value before any
            // click.
            if (viewModel.agree.value!!) {
                loadDialog.show()
                // Clicking the same platform again reuses the existing login object, while
                // switching platforms destroys the previous one first.
                if (login !is QQLogin) {
                    login?.destroy()
                    // Throws NullPointerException if no QQ key was found in the cache.
                    login = QQLogin(this, qqKey!!)
                }
                // The activity is passed both as the context and as the LoginCallback that
                // receives the outcome.
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        binding.tvWeiBo.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is WeiBoLogin) {
                    login?.destroy()
                    login = WeiBoLogin(this, weiBoKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        binding.tvWeiXin.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is WeiXinLogin) {
                    login?.destroy()
                    login = WeiXinLogin(this, weiXinKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        binding.tvDouYin.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is DouYinLogin) {
                    login?.destroy()
                    login = DouYinLogin(this, douYinKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        binding.tvBaiDu.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is BaiDuLogin) {
                    login?.destroy()
                    login = BaiDuLogin(this, baiDuKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        // Registered during onCreate, because the Activity Result API only allows registration
        // before the activity is started.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // Passes the email screen's data through unchanged, and any non-OK result leaves
                // this screen open.
                setResult(RESULT_OK, it.data)
                finish()
            }
        }
        binding.tvEmail.setOnClickListener {
            if (viewModel.agree.value!!) {
                launcher.launch(Intent(this, EmailLoginActivity::class.java).apply {
                    // Forwards the caller's register flag, which defaults to true.
                    putExtra(EXTRA_SUPPORT_EMAIL_REGISTER, intent.getBooleanExtra(EXTRA_SUPPORT_EMAIL_REGISTER, true))
                })
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        binding.tvClose.setOnClickListener {
            finish()
        }
    }

    /**
     * Cancel, error and app-not-installed only dismiss the dialog and show a toast, so the user
     * can pick another option.
     */
    override fun onCancel() {
        loadDialog.dismiss()
        ToastUtils.showShort("登录取消")
    }

    override fun onError(code: Int, msg: String?) {
        loadDialog.dismiss()
        Logger.e("LoginActivity", "login onError：code = $code，msg = $msg")
        ToastUtils.showShort("登录失败")
    }

    override fun onAppNotInstall(msg: String) {
        loadDialog.dismiss()
        ToastUtils.showShort(msg)
    }

    /**
     * Each success method hands the platform request to the server login, and the dialog stays
     * shown until loginCallback dismisses it.
     */
    override fun onQQSuccess(req: TencentLoginReq) {
        Api.instance().loginByQQ(req, loginCallback)
    }

    override fun onWeiBoSuccess(req: WeiBoLoginReq) {
        Api.instance().loginByWeiBo(req, loginCallback)
    }

    override fun onWeiXinSuccess(req: TencentLoginReq) {
        Api.instance().loginByWeiXin(req, loginCallback)
    }

    override fun onDouYinSuccess(req: DouYinLoginReq) {
        Api.instance().loginByDouYin(req, loginCallback)
    }

    override fun onBaiDuSuccess(req: BaiDuLoginReq) {
        Api.instance().loginByBaiDu(req, loginCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the current platform login, if there is one.
        login?.destroy()
    }

    companion object {
        /**
         * Intent extra keys read in onCreate; both default to true when they are absent.
         */
        const val EXTRA_SUPPORT_EMAIL = "support_email"
        const val EXTRA_SUPPORT_EMAIL_REGISTER = "support_email_register"
    }
}
