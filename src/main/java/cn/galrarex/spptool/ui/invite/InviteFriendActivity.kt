/*
 * Invite-friend screen. It enables a WeChat web-page share only when the app config has both a
 * share URL and a WeChat app key. It wires buttons that copy the invite code and open the invite
 * and award record screens. Each creation also stores the invite_friend_page_shown flag through
 * MyApp.mmkv().
 */
package cn.galrarex.spptool.ui.invite

import android.graphics.BitmapFactory
import android.os.Bundle
import cn.wandersnail.commons.util.ClipBoardUtil
import cn.wandersnail.commons.util.ToastUtils
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.InviteFriendActivityBinding
import cn.galrarex.spptool.model.AppConfigHelper
import cn.galrarex.spptool.ui.XieSppBaseBindingActivity
import cn.galrarex.spptool.util.Utils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 邀请好友界面
 */
class InviteFriendActivity : XieSppBaseBindingActivity<InviteFriendViewModel, InviteFriendActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.invite_friend_activity
    override fun getViewModelClass(): Class<InviteFriendViewModel> = InviteFriendViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        // 微信分享
        val config = AppConfigHelper.appConfig
        val shareUrl = config?.universal?.shareUrl
        // Without the universal section and a non-empty share URL, the share button gets no
        // listener, and noShareUrl keeps whatever value the view model set.
        if (config?.universal != null && !shareUrl.isNullOrEmpty()) {
            // The key comes from the first open-platform entry whose platform equals WeiXin
            // exactly; a missing or empty key also leaves sharing off.
            val appKey = config.universal?.openPlatformApps?.find { it.platform == "WeiXin" }?.appKey
            if (!appKey.isNullOrEmpty()) {
                val iwxapi = WXAPIFactory.createWXAPI(this, appKey, true)
                // Cleared only once a usable app key has produced an API client.
                viewModel.noShareUrl.value = false
                binding.btnShare.setOnClickListener {
                    val webpage = WXWebpageObject()
                    // Read again from the config at click time rather than reusing the captured
                    // shareUrl.
                    webpage.webpageUrl = AppConfigHelper.appConfig!!.universal!!.shareUrl!!
                    val msg = WXMediaMessage(webpage)
                    msg.title = "超强BLE蓝牙调试工具"
                    msg.description = "一款为BLE蓝牙相关开发人员量身定制的APP，大大提高工作效率，简洁易用"
                    val bmp = BitmapFactory.decodeResource(resources, R.drawable.logo)
                    msg.setThumbImage(bmp)

                    val req = SendMessageToWX.Req()
                    // The tag uses whole seconds, for example share_webpage_1700000000, so two
                    // clicks within one second carry the same transaction.
                    req.transaction = "share_webpage_${System.currentTimeMillis() / 1000}"
                    req.message = msg
                    iwxapi.sendReq(req)
                }
            }
        }

        binding.btnCopyCode.setOnClickListener {
            ClipBoardUtil.copyToClip(this, "邀请码", viewModel.code.value!!)
            ToastUtils.showShort("邀请码已复制到剪贴板")
        }
        binding.btnInviteRecord.setOnClickListener {
            Utils.startActivity(this, InviteRecordActivity::class.java)
        }
        binding.btnAwardRecord.setOnClickListener {
            Utils.startActivity(this, InviteAwardRecordActivity::class.java)
        }
        // Written on every creation, not only the first.
        MyApp.mmkv().encode("invite_friend_page_shown", true)
    }
}
