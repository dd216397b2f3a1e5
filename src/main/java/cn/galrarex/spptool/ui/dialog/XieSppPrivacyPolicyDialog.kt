/*
 * Shows a full-width consent sheet at the bottom of the screen that asks the user to accept the
 * privacy policy before going on. The init block styles the sheet and makes the policy and user
 * agreement links open the web view activity with a title and URL. Callers must call setCallback
 * before the user can answer, because only it wires the agree and refuse buttons. show then picks
 * the tip text based on whether a user agreement URL is configured.
 */
package cn.galrarex.spptool.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.widget.listener.RejectFastViewClickListener
import cn.wandersnail.widget.listener.RejectableViewClickCallback
import cn.galrarex.spptool.R
import cn.galrarex.spptool.model.AppConfigHelper
import cn.galrarex.spptool.ui.XieSppWebViewActivity

class XieSppPrivacyPolicyDialog(activity: Activity) : BaseDialog<XieSppPrivacyPolicyDialog>(activity, R.layout.privacy_policy_dialog) {
    private val tvPolicy = view.findViewById<TextView>(R.id.tvPolicy)
    private val tvTip = view.findViewById<TextView>(R.id.tvTip)
    private val tvUserAgreement = view.findViewById<TextView>(R.id.tvUserAgreement)
    private val btnAgree = view.findViewById<TextView>(R.id.btnAgree)
    private val btnRefuse = view.findViewById<TextView>(R.id.btnRefuse)

    init {
        setSize(UiUtils.getDisplayScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)

        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(18f), UiUtils.dp2pxF(18f))
        view.background = builder.build()

        // Quick repeat taps inside 1000 ms go to the empty onReject. A double tap therefore opens
        // the web page only once.
        tvPolicy.setOnClickListener(RejectFastViewClickListener(1000, object : RejectableViewClickCallback {
            override fun onReject(view: View?) {
            }

            override fun onAccept(view: View?) {
                activity.startActivity(Intent(activity, XieSppWebViewActivity::class.java).apply {
                    putExtra("title", activity.getString(R.string.privacy_policy))
                    putExtra("url", AppConfigHelper.getPolicyUrl())
                })
            }
        }))
        tvUserAgreement.setOnClickListener(RejectFastViewClickListener(1000, object : RejectableViewClickCallback {
            override fun onReject(view: View?) {
            }

            override fun onAccept(view: View?) {
                activity.startActivity(Intent(activity, XieSppWebViewActivity::class.java).apply {
                    putExtra("title", "用户协议")
                    putExtra("url", AppConfigHelper.getUserAgreementUrl())
                })
            }
        }))
    }

    /**
     * Each button dismisses the dialog before it reports, so the callback can open another screen
     * or finish the activity after this one is gone. Calling again replaces both listeners. Until
     * the first call, both buttons do nothing.
     */
    fun setCallback(callback: (Boolean) -> Unit) {
        btnAgree.setOnClickListener {
            dismiss()
            callback.invoke(true)
        }
        btnRefuse.setOnClickListener {
            dismiss()
            callback.invoke(false)
        }
    }

    /**
     * The `== true` comparison treats a null URL like an empty one. In both cases the tip text
     * leaves out the user agreement, and the link keeps the visibility the layout gave it.
     */
    override fun show(): XieSppPrivacyPolicyDialog {
        if (AppConfigHelper.getUserAgreementUrl()?.isNotEmpty() == true) {
            tvTip.text =
                "我们在向您提供服务时需要使用您的相关信息：读取剪切板以保证复制粘贴功能使用，获取您的设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）以便识别您的设备用于用户量统计和广告内容的正常展示，获取您的安装程序列表以便我们可以确认您是否安装了我们所推广的软件，我们使用的一些第三方SDK会获取运行中的进程用来检测是否有作弊软件运行。以上信息在您同意《隐私政策》后，可能在任意情况下获取，包括静默状态或后台。详情请查看《隐私政策》和《用户协议》，请务必在仔细阅读后，返回点击“同意”按钮才能继续使用本应用。本应用运行时会向您申请必要的系统权限，具体权限使用说明请查看《隐私政策》。\n" +
                        "声明：本应用严格遵守合规要求，不会在用户不同意情况下收集任何个人信息。"
            tvUserAgreement.visibility = View.VISIBLE
        } else {
            tvTip.text =
                "我们在向您提供服务时需要使用您的相关信息：读取剪切板以保证复制粘贴功能使用，获取您的设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）以便识别您的设备用于用户量统计和广告内容的正常展示，获取您的安装程序列表以便我们可以确认您是否安装了我们所推广的软件，我们使用的一些第三方SDK会获取运行中的进程用来检测是否有作弊软件运行。以上信息在您同意《隐私政策》后，可能在任意情况下获取，包括静默状态或后台。详情请查看《隐私政策》，请务必在仔细阅读后，返回点击“同意”按钮才能继续使用本应用。本应用运行时会向您申请必要的系统权限，具体权限使用说明请查看《隐私政策》。\n" +
                        "声明：本应用严格遵守合规要求，不会在用户不同意情况下收集任何个人信息。"
        }
        // The URL is checked again on every show, so a URL that becomes available after
        // construction is used the next time the dialog opens.
        return super.show()
    }
}
