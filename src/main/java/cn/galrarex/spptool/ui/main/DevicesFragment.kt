/*
 * Shows the user's saved Bluetooth devices in a list, along with a login or VIP prompt, an avatar
 * and an optional feed ad. The device list comes from the view model's devices LiveData; a
 * data-binding adapter refreshes the RecyclerView when that list changes, and the adapter reads
 * the LiveData directly. Adding a device goes to the scan screen and then to the edit screen.
 * Logging in goes through a result launcher that may open invite pages and then refreshes user
 * info. Login state is re-read on resume and on EventBus string events, and it drives both the
 * avatar and the prompt text that the empty-title click switches on.
 */
package cn.galrarex.spptool.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import cn.galrarex.spptool.databinding.DevicesFragmentBinding
import cn.galrarex.spptool.databinding.MyDeviceItemBinding
import cn.galrarex.spptool.entity.XieSppBTDevice
import cn.galrarex.spptool.model.AdHelper
import cn.galrarex.spptool.model.AppConfigHelper
import cn.galrarex.spptool.ui.XieSppBaseBindingFragment
import cn.galrarex.spptool.ui.dev.XieSppDeviceActivity
import cn.galrarex.spptool.ui.edit.XieSppEditMyDeviceActivity
import cn.galrarex.spptool.ui.invite.InputInviteCodeActivity
import cn.galrarex.spptool.ui.invite.InviteFriendActivity
import cn.galrarex.spptool.ui.scan.XieSppScanActivity
import cn.galrarex.spptool.util.Utils
import com.bumptech.glide.Glide
import kotlin.jvm.JvmStatic
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.FeedAdOption
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Ties the fragment to XieSppDevicesViewModel and the devices_fragment binding through the base
 * class's two type parameters.
 */
class DevicesFragment : XieSppBaseBindingFragment<XieSppDevicesViewModel, DevicesFragmentBinding>() {
    /**
     * Assigned in onViewCreated before any click listener that passes it to Utils.goLogin is set
     * up.
     */
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set from the ad's onCreate callback and never cleared here, so once an ad is created, later
     * list changes do not load another one; onDestroy releases it.
     */
    private var feedAd: IAd? = null

    override fun getLayoutId(): Int = R.layout.devices_fragment

    override fun getViewModelClass(): Class<XieSppDevicesViewModel> = XieSppDevicesViewModel::class.java

    private inner class MyAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            // Reads the LiveData on each call, so a null list shows zero rows.
            return viewModel.devices.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // If the list is null when a row is bound, the row keeps whatever device it held
            // before.
            holder.itemBinding.device = viewModel.devices.value?.get(position) ?: return
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = DataBindingUtil.inflate<MyDeviceItemBinding>(
                layoutInflater,
                R.layout.my_device_item, parent, false
            )
            // Listeners are attached once per holder and read itemBinding.device when clicked, so
            // a recycled row opens whichever device is bound to it at that moment.
            itemBinding.ivEdit.setOnClickListener {
                val intent = Intent(requireContext(), XieSppEditMyDeviceActivity::class.java)
                intent.putExtra("device", itemBinding.device!!)
                startActivity(intent)
            }
            itemBinding.root.setOnClickListener {
                navigateToDeviceActivity(itemBinding.device!!)
            }
            return ViewHolder(itemBinding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again for the same fragment instance, but unregistering happens
        // only in onDestroy, so this guard prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.viewModel = viewModel
        binding.devicesList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.devicesList.adapter = MyAdapter()
        // Scoped to the view lifecycle, so observers from a destroyed view stop firing. The ad is
        // requested only when at least one device exists.
        viewModel.devices.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                loadFeedAd()
            }
        }
        handleAddDeviceEvent()
        // Registered here, before the fragment starts, as the Activity Result API requires. The
        // block runs for every result, including a cancelled login.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val showedInviteFriendPage =
                    MyApp.mmkv().decodeBool("invite_friend_page_shown", false)
                if (AppConfigHelper.appConfig?.universal?.inviteCodePromotion == true) {
                    val loginVO = Utils.getLoginVO()
                    if (loginVO?.isRegInvited == false) {
                        //未被邀请注册
                        val isNewUser = it.data!!.getBooleanExtra("is_new_user", false)
                        if (isNewUser) {
                            //新用户
                            Utils.startActivity(requireContext(), InputInviteCodeActivity::class.java)
                        } else if (!showedInviteFriendPage && AppConfigHelper.canPay()) {
                            Utils.startActivity(requireContext(), InviteFriendActivity::class.java)
                        }
                    } else if (!showedInviteFriendPage && AppConfigHelper.canPay()) {
                        Utils.startActivity(requireContext(), InviteFriendActivity::class.java)
                    }
                }
            }

            // Runs whatever the outcome. It records the fetch time, tells other listeners to close
            // ads for VIP users, and refreshes the avatar.
            Api.instance().getUserInfo(true, object : RespDataCallback<UserDetailInfo> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: UserDetailInfo?) {
                    MyApp.mmkv().encode("last_get_user_info_millis", System.currentTimeMillis())
                    if (Utils.isVip()) {
                        EventBus.getDefault().post("cn.galrarex.spptool.ACTION_CLOSE_ALL_ADS")
                    }
                    updateAvatar()
                }
            })
        }

        binding.divider.setOnClickListener {
            if (isLoggedIn()) {
                (activity as MainActivity).openMineFragment()
            } else {
                Utils.goLogin(requireContext(), loginLauncher)
            }
        }

        // Dispatches on the exact strings that updateAvatar writes. Any other value does nothing.
        binding.emptyTitle.setOnClickListener {
            viewModel.loginPromptText.value?.let { value ->
                when (value) {
                    "登录去广告" -> {
                        Utils.goLogin(requireContext(), loginLauncher)
                    }

                    "开通VIP去广告" -> {
                        Utils.goOpenVip(requireContext())
                    }
                }
            }
        }
    }

    /**
     * 设备列表不为空才加载广告
     */
    private fun loadFeedAd() {
        // Both checks must pass, so a frame that already holds an ad view, or an ad that has
        // already been created, blocks a new load.
        if (binding.rootFrame.childCount <= 0 && feedAd == null) {
            AdHelper.showFeed(requireActivity(), binding.rootFrame, FeedAdOption().apply {
                // Fills the screen width less 8dp.
                width = UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(8f)
                loadTimeoutMillis = 5000L
                listener = object : SimpleAdListener() {
                    override fun onClose(ad: IAd) {
                        // The close, dislike and load-fail callbacks perform the same teardown:
                        // they clear and hide the frame and destroy the ad. On load failure the ad
                        // may be null.
                        binding.rootFrame.removeAllViews()
                        binding.rootFrame.visibility = View.GONE
                        ad.destroy()
                    }

                    override fun onCreate(ad: IAd) {
                        feedAd = ad
                        binding.rootFrame.visibility = View.VISIBLE
                    }

                    override fun onDislike(ad: IAd, reason: String?) {
                        binding.rootFrame.removeAllViews()
                        binding.rootFrame.visibility = View.GONE
                        ad.destroy()
                    }

                    override fun onLoadFail(ad: IAd?) {
                        binding.rootFrame.removeAllViews()
                        binding.rootFrame.visibility = View.GONE
                        ad?.destroy()
                    }

                    override fun onShow(ad: IAd) {
                        // Waits 500 ms so the ad view has content, then measures with unspecified
                        // specs and caps the frame at half the screen. For example, on a 2000px
                        // screen, a measured height of 1200 is clamped to 1000.
                        binding.rootFrame.postDelayed({
                            binding.rootFrame.measure(0, 0)
                            if (binding.rootFrame.measuredHeight > UiUtils.getDisplayScreenHeight() * 0.5) {
                                val params = binding.rootFrame.layoutParams
                                params.height = (UiUtils.getDisplayScreenHeight() * 0.5).toInt()
                                binding.rootFrame.layoutParams = params
                            }
                        }, 500)
                    }
                }
            })
        }
    }

    private fun handleAddDeviceEvent() {
        val launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val device =
                        result.data?.getParcelableExtra<XieSppBTDevice>("device")
                            ?: return@registerForActivityResult
                    // Duplicates are detected by Bluetooth address and are not reopened in the
                    // editor.
                    if (viewModel.exists(device.getAddress())) {
                        ToastUtils.showShort("设备已在列表中")
                    } else {
                        val intent = Intent(requireContext(), XieSppEditMyDeviceActivity::class.java)
                        intent.putExtra("device", device)
                        startActivity(intent)
                    }
                }
            }
        // The scan screen is started through the launcher, so the device it picks comes back to
        // the callback above.
        binding.addButton.setOnClickListener {
            val intent = Intent(requireContext(), XieSppScanActivity::class.java)
            launcher.launch(intent)
        }
    }

    private fun navigateToDeviceActivity(device: XieSppMyDevice) {
        val intent = Intent(requireContext(), XieSppDeviceActivity::class.java)
        intent.putExtra("device", device)
        startActivity(intent)
    }

    /**
     * Pairs with the registration in onViewCreated and releases any ad that was created.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        feedAd?.destroy()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        // Only these two action strings refresh the avatar. Other strings, such as the close-ads
        // action, are ignored here.
        if (action == "cn.galrarex.spptool.ACTION_ON_LOGIN_REQUIRED" || action == "cn.galrarex.spptool.ACTION_ON_USER_INFO_GOT") {
            updateAvatar()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so a login or logout done on another screen is picked up.
        updateAvatar()
    }

    private fun isLoggedIn(): Boolean {
        return !Api.instance().isLoginRequired
    }

    private fun updateAvatar() {
        // Since && binds tighter than ||, the prompt shows whenever ads can be shown and the user
        // is either logged out or logged in with paying allowed.
        viewModel.showLoginPrompt.value =
            !isLoggedIn() && MyApp.instance.canShowAd() || isLoggedIn() && MyApp.instance.canShowAd() && AppConfigHelper.canPay()
        if (isLoggedIn()) {
            // The avatar comes from the cached LoginVO. An empty URL leaves the current image in
            // place.
            val loginVO = Api.cache().get(LoginVO::class.java)
            val figureUrl = loginVO?.userInfo?.figureUrl
            if (loginVO != null && !figureUrl.isNullOrEmpty()) {
                Glide.with(requireContext()).load(figureUrl).into(binding.headerImage)
            }
            viewModel.loginPromptText.value = "开通VIP去广告"
        } else {
            binding.headerImage.setImageResource(R.drawable.default_avatar)
            viewModel.loginPromptText.value = "登录去广告"
        }
    }

    companion object {
        /**
         * Ignores the list argument and redraws every row, because getItemCount and
         * onBindViewHolder read the view model's LiveData themselves.
         */
        @SuppressLint("NotifyDataSetChanged")
        @BindingAdapter(value = ["myDevices"], requireAll = false)
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, list: List<XieSppMyDevice?>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Holds the row binding so its click listeners can read the device currently bound to the row.
     */
    private inner class ViewHolder(val itemBinding: MyDeviceItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)


}
