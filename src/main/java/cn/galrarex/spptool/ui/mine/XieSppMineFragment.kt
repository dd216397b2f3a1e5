/*
 * Builds the account slide page: it shows the cached user's avatar and nickname, a VIP-status
 * subtitle and a menu list whose entries depend on payment, ad, sign-in and invite-code settings.
 * On each resume, when login is not required, it queries the pay count and then the sign-in info,
 * and only after both calls return does it call updateState. updateState reads the cached login,
 * asks for user details at most every 30 minutes unless forced, and replaces the RecyclerView
 * adapter. payCount and signInInfo are shared between those steps and the click handlers. Item
 * clicks are dispatched by title text, and the sign-in item runs a rewarded-ad flow before calling
 * the sign-in API.
 */
package cn.galrarex.spptool.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfo
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.MineFragmentBinding
import cn.galrarex.spptool.databinding.MineItemBinding
import cn.galrarex.spptool.entity.XieSppMineItem
import cn.galrarex.spptool.model.AdHelper
import cn.galrarex.spptool.model.AppConfigHelper
import cn.galrarex.spptool.ui.XieSppBaseBindingFragment
import cn.galrarex.spptool.ui.dialog.LoadingDialog
import cn.galrarex.spptool.ui.feedback.XieSppFeedbackActivity
import cn.galrarex.spptool.ui.invite.InputInviteCodeActivity
import cn.galrarex.spptool.ui.invite.InviteFriendActivity
import cn.galrarex.spptool.util.Utils
import com.bumptech.glide.Glide
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.nordaren.easyads.RewardAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.RewardAdOption
import org.greenrobot.eventbus.EventBus

class XieSppMineFragment : XieSppBaseBindingFragment<XieSppMineViewModel, MineFragmentBinding>() {
    /**
     * Lazy, so requireActivity is not evaluated until the loading LiveData first asks for the
     * dialog, which happens after the view exists.
     */
    private val loadDialog by lazy { LoadDialog(requireActivity()) }
    /**
     * Starts at 0, so the VIP row has no "已有…人开通" subtitle until a pay-count query succeeds; a
     * failed query keeps the earlier value.
     */
    private var payCount = 0L
    /**
     * A null value hides the sign-in row and makes its click do nothing.
     */
    var signInInfo: ContinuousSignInInfo? = null
    override fun getLayoutId(): Int = R.layout.mine_fragment

    override fun getViewModelClass(): Class<XieSppMineViewModel> = XieSppMineViewModel::class.java

    override fun onResume() {
        super.onResume()
        // When isLoginRequired is true, nothing is fetched here, and onResume does not call
        // updateState.
        if (!Api.instance().isLoginRequired) {
            Api.instance().queryPayCount(null, object : RespDataCallback<Long> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: Long?) {
                    if (success && data != null) {
                        payCount = data
                    }
                    // Nested inside the pay-count callback so payCount is already set when
                    // updateState builds the VIP subtitle; it runs whether or not the pay-count
                    // query succeeded.
                    Api.instance().getSignInfo(object : RespDataCallback<ContinuousSignInInfo> {
                        override fun onResponse(
                            success: Boolean,
                            code: Int,
                            msg: String,
                            data: ContinuousSignInInfo?
                        ) {
                            // Assigned without checking success, so a failed request that returns
                            // null data removes the sign-in row on the next rebuild.
                            signInInfo = data
                            updateState()
                        }
                    })
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Posts a plain string event on the default EventBus; the slide is closed by whichever
        // subscriber listens for it.
        binding.icon.setOnClickListener { EventBus.getDefault().post("cn.galrarex.spptool.ACTION_CLOSE_MINE_SLIDE") }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.titleView.setOnClickListener { viewModel.logout() }
        // Observed with viewLifecycleOwner so the dialog stops reacting once the view is
        // destroyed.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
    }

    /**
     * 获取最新用户状态
     */
    fun updateState(forceRefresh: Boolean = false) {
        // Nickname choice: use the profile nickname if it is non-empty; otherwise use the bound
        // account marked currentLogin, showing its identifier for "email" or "username" types and
        // its nickname for others; fall back to "无昵称" when none applies.
        val cachedLoginVO = Api.cache().get(LoginVO::class.java)
        cachedLoginVO?.apply {
            userInfo?.apply {
                if (!figureUrl.isNullOrEmpty()) {
                    Glide.with(requireContext()).load(figureUrl).into(binding.avatar)
                }
            }
            if (userInfo?.nickname?.isNotEmpty() == true) {
                viewModel.nickname.value = userInfo!!.nickname
            } else {
                boundAccounts?.find { it.currentLogin == true }?.apply {
                    if (identityType == "email" || identityType == "username") {
                        viewModel.nickname.value = identifier
                    } else {
                        viewModel.nickname.value = nickname ?: "无昵称"
                    }
                } ?: run {
                    viewModel.nickname.value = "无昵称"
                }
            }
        }
        // Captured before the request, so the list built below and the cancel-account warning use
        // the VIP state known at this moment, not the one returned by the request.
        val originState = Utils.isVip()
        // Decodes to 0 when the key has never been written, so the first call can always request.
        val lastRequestTime = MyApp.mmkv().decodeLong("last_get_user_info_millis")
        // 获取用户信息时间间隔限制到30分钟
        val canRequest = System.currentTimeMillis() - lastRequestTime > 30 * 60 * 1000
        Api.instance().getUserInfo(
            forceRefresh || canRequest,
            object : RespDataCallback<UserDetailInfo?> {
                override fun onResponse(
                    success: Boolean, code: Int, msg: String, data: UserDetailInfo?
                ) {
                    // The timestamp is written only when the interval allowed a request, so a
                    // forced refresh inside the window does not restart it; it is written even
                    // when the request failed.
                    if (canRequest) {
                        MyApp.mmkv().encode("last_get_user_info_millis", System.currentTimeMillis())
                    }
                    if (success) {
                        // A missing VIP record gives 0, which makes restTime negative and selects
                        // the non-VIP branch.
                        val expirationTime = data?.vipInfo?.expirationTime?.time ?: 0L
                        val restTime = expirationTime - System.currentTimeMillis()
                        // 拥有VIP权限
                        if ((originState || AppConfigHelper.canPay()) && restTime > 0L) {
                            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                            viewModel.vipState.value = "VIP于${format.format(expirationTime)}到期"
                            binding.subtitleView.setTextColor(Color.parseColor("#FFBB12"))
                            EventBus.getDefault().post("cn.galrarex.spptool.ACTION_CLOSE_ALL_ADS")
                        } else {
                            // The upsell text appears only when both payment and ads are enabled;
                            // otherwise the login type is mapped to a label, and an unmapped type
                            // gives an empty subtitle.
                            viewModel.vipState.value =
                                if (AppConfigHelper.canPay() && AppConfigHelper.canAdShow()) "开通VIP可去广告" else {
                                    when (cachedLoginVO?.loginType) {
                                        "微信" -> "微信登录"
                                        "QQ" -> "QQ登录"
                                        "微博" -> "微博登录"
                                        "邮箱" -> "邮箱登录"
                                        "百度" -> "百度登录"
                                        "抖音" -> "抖音登录"
                                        else -> ""
                                    }
                                }
                            binding.subtitleView.setTextColor(Color.parseColor("#80FFFFFF"))
                        }
                        EventBus.getDefault().post("cn.galrarex.spptool.ACTION_ON_USER_INFO_GOT")
                    } else {
                        // With login optional, a failed lookup is ignored silently.
                        if (!Api.instance().isLoginRequired) {
                            return
                        }
                        // 需要登录时获取用户信息失败，则关闭我的页面
                        EventBus.getDefault().post("cn.galrarex.spptool.ACTION_CLOSE_MINE_SLIDE")
                    }
                }
            })
        // Built right after the request is issued, from payCount, signInInfo and originState as
        // they are now; the user-info callback does not rebuild this list.
        val items = mutableListOf<XieSppMineItem>()
        // 支付功能可用时才显示支付相关功能
        if (AppConfigHelper.canPay()) {
            // Example: payCount 12345 gives the subtitle "已有12,345人开通".
            val item = if (payCount > 0L) {
                val title = if (originState) "续费VIP" else "开通VIP"
                val subTitle = "已有${formatPayCount(payCount)}人开通"
                XieSppMineItem(title, R.drawable.ic_vip, subTitle)
            } else {
                val title = if (originState) "续费VIP" else "开通VIP"
                XieSppMineItem(title, R.drawable.ic_vip)
            }
            items.add(item)
        }
        // 可显示广告且连续签到功能启用时，才显示“签到送VIP”
        if (AppConfigHelper.appConfig?.universal?.canShowAd == true && signInInfo?.config?.enabled == true) {
            val days = signInInfo?.record?.count ?: 0
            items.add(XieSppMineItem("签到送VIP", R.drawable.ic_sign_in, "已连续签到${days}天"))
        }
        // 支付功能可用且开启邀请码推广时，显示邀请有奖
        if (AppConfigHelper.canPay()
            && AppConfigHelper.appConfig?.universal?.inviteCodePromotion == true
        ) {
            items.add(XieSppMineItem("邀请有奖", R.drawable.ic_invite_friend))
        }
        // 开启邀请码推广且注册时未被邀请，显示提交邀请码
        if (AppConfigHelper.appConfig?.universal?.inviteCodePromotion == true && Utils.getLoginVO()?.isRegInvited == false) {
            items.add(XieSppMineItem("提交邀请码", R.drawable.ic_invite_code))
        }
        // These last three rows are always present, so the list is never empty.
        items.add(XieSppMineItem(getString(R.string.feedback), R.drawable.ic_feedback))
        items.add(XieSppMineItem("联系我们", R.drawable.ic_kefu))
        items.add(XieSppMineItem("注销账号", R.drawable.ic_canncel_user))
        // A new adapter replaces the old one on every call.
        binding.recyclerView.adapter = Adapter(requireActivity(), items, originState)
    }

    /**
     * Groups thousands; a Long has no fraction, so the ".##" part never prints digits, e.g.
     * 1234567 becomes "1,234,567".
     */
    private fun formatPayCount(count: Long) = DecimalFormat("#,###.##").format(count)

    private class ViewHolder(val itemBinding: MineItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Inner so the click handlers can reach viewModel, signInInfo, handleSignIn and requireContext
     * of the fragment.
     */
    private inner class Adapter(
        private val activity: Activity, val list: List<XieSppMineItem>, private val isVip: Boolean
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.ivIcon.setImageResource(item.resId)
            // The divider is hidden only on the last row.
            holder.itemBinding.showDivider = position != list.lastIndex
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = MineItemBinding.inflate(activity.layoutInflater, parent, false)
            // The listener is set once per created holder and reads the item bound at click time,
            // so recycled holders dispatch by their current row.
            itemBinding.root.setOnClickListener {
                // Titles must match the strings used in updateState exactly; the feedback row is
                // matched through the same string resource used to build it.
                when (itemBinding.item!!.title) {
                    "开通VIP", "续费VIP" -> {
                        Utils.goOpenVip(activity)
                    }

                    activity.getString(R.string.feedback) -> {
                        Utils.startActivity(activity, Intent(activity, XieSppFeedbackActivity::class.java))
                    }

                    "注销账号" -> {
                        // Two confirmations are required before cancelAccount runs; the first
                        // message also mentions losing VIP when isVip is true.
                        DefaultAlertDialog(activity).setTitle("警告").setMessage(
                            if (isVip) "账号注销将清除您的所有数据，包括回收您已开通的VIP，这是一个不可逆的操作！"
                            else "账号注销将清除您的所有数据，这是一个不可逆的操作！"
                        ).setPositiveButton("注销") {
                            DefaultAlertDialog(activity)
                                .setMessage("请再次确认是否注销账号")
                                .setPositiveButton("确认注销") {
                                    viewModel.cancelAccount()
                                }
                                .setNegativeButton("取消", null)
                                .show()
                        }.setNegativeButton("取消", null).show()
                    }

                    "联系我们" -> {
                        XieSppCustomerServiceDialog(activity).show()
                    }

                    "签到送VIP" -> {
                        signInInfo?.apply { handleSignIn(this) }
                    }

                    "提交邀请码" -> {
                        Utils.startActivity(requireContext(), InputInviteCodeActivity::class.java)
                    }

                    "邀请有奖" -> {
                        Utils.startActivity(requireContext(), InviteFriendActivity::class.java)
                    }

                }
            }
            return ViewHolder(itemBinding)
        }
    }

    /**
     * 处理签到送VIP
     */
    private fun handleSignIn(info: ContinuousSignInInfo) {
        // 今天是否已经签到
        val isTodaySignIn = DateUtils.isToday(info.record?.lastSignInTime ?: 0L)
        if (isTodaySignIn) {
            ToastUtils.showShort("今日已签到")
            return
        }
        // "#.##" drops trailing zeros, e.g. 7.0 prints "7" and 1.5 prints "1.5".
        val df = DecimalFormat("#.##")
        DefaultAlertDialog(requireActivity())
            .setTitle("签到说明")
            .setMessage(
                "通过完整观看视频完成签到，连续签到${info.config?.signInDays}天可获得${
                    df.format(info.config?.awardVipDays ?: 0)
                }天VIP奖励。\n\n注意：中途不能中断，否则重新计数。"
            )
            .setPositiveButton("立即签到") {
                // The sign-in API is called only from onRewardArrived; every other listener path
                // just reports failure.
                AdHelper.showReward(requireActivity(), RewardAdOption().apply {
                    loadingMask = LoadingDialog(requireActivity())
                    forceShow = true
                    ignoreLimit = true
                    listener = object : RewardAdListener {
                        override fun onCreate(ad: IAd) {
                        }

                        // The ad may be null here, hence the safe call before destroy.
                        override fun onLoadFail(ad: IAd?) {
                            ToastUtils.showLong("签到失败，视频拉取失败")
                            ad?.destroy()
                        }

                        override fun onRewardArrived(ad: IAd) {
                            // The ad is destroyed right after this request is issued, without
                            // waiting for the response.
                            Api.instance().signIn(object : RespDataCallback<ContinuousSignInResult?> {
                                override fun onResponse(
                                    success: Boolean,
                                    code: Int,
                                    msg: String,
                                    data: ContinuousSignInResult?
                                ) {
                                    if (success) {
                                        // An award resets the streak server-side and grants VIP
                                        // days, so updateState(true) forces a user-info refresh
                                        // past the 30-minute limit to show the new expiry.
                                        if (data?.awarded == true) {
                                            DefaultAlertDialog(requireActivity()).setMessage("恭喜你，你已获得VIP天数奖励，签到天数已重置。").setPositiveButton("知道了", null).show()
                                            updateState(true)
                                        } else {
                                            ToastUtils.showShort("签到成功")
                                        }
                                    } else {
                                        ToastUtils.showLong("签到失败，$msg")
                                    }

                                }
                            })
                            ad.destroy()
                        }

                        // Skipping the video means the sign-in API is never called, so the day is
                        // not recorded.
                        override fun onSkip(ad: IAd) {
                            ToastUtils.showLong("签到失败，未看完视频")
                            ad.destroy()
                        }

                        override fun onVideoError(ad: IAd) {
                            ToastUtils.showLong("签到失败，视频播放失败")
                            ad.destroy()
                        }
                    }
                })
            }.setNegativeButton("取消", null).show()
    }
}
