/*
 * Runs the VIP purchase page: the user picks a goods item and a pay method, then pays by card key,
 * through a WeChat H5 page in one WebView, or through Alipay by deep link or by an H5 page in a
 * second WebView. OpenVipViewModel holds the goods, the pay methods, the order data and the
 * loading flags. The activity observes them and reacts to the view model's one-shot events. Two
 * flags record that an external pay app was launched, so that the next onResume with an order id
 * shows a dialog asking whether the payment finished. Confirming there, or a WeChat SDK result
 * arriving through EventBus, starts queryPayResult, and success finishes with RESULT_OK.
 */
package cn.wandersnail.internal.uicommon.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.AppGoods
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.entity.WXPayResult
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.OpenVipActivityBinding
import cn.wandersnail.internal.uicommon.databinding.VipGoodsItemBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * The view model and binding types come from the two class getters below.
 */
class OpenVipActivity : InternalDataBindingActivity<OpenVipViewModel, OpenVipActivityBinding>() {
    /**
     * One dialog serves the loading, paying and queryingResult states, so whichever of them emits
     * last decides whether it is shown.
     */
    private val loadDialog by lazy { LoadDialog(this) }

    companion object {
        const val EXTRA_PAY_TIPS = "pay_tips"

        /**
         * JvmStatic lets data binding call this as a static binding adapter. The list argument is
         * ignored because Adapter reads viewModel.goodsList itself, so this only forces a full
         * redraw when the bound list changes.
         */
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["goodsList"])
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, list: List<AppGoods>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Not cancelable, so the user must pick a button. Both buttons clear both launch flags so the
     * dialog does not appear again on the next resume; only the first button queries the current
     * order.
     */
    private val resultConfirmDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this).setMessage("请确认订单支付状态，是否完成支付？").setPositiveButton("已完成"){
            isYunGouOSH5Pay = false
            isXunhuPayH5Pay = false
            viewModel.queryPayResult(viewModel.orderData!!.orderId!!)
        }.setNegativeButton("未支付"){
            isYunGouOSH5Pay = false
            isXunhuPayH5Pay = false
        }.setCancelable(false)
    }
    //是否已调起微信支付
    private var isYunGouOSH5Pay = false

    //是否已调起支付宝支付
    private var isXunhuPayH5Pay = false

    override fun getViewBindingClass(): Class<OpenVipActivityBinding> {
        return OpenVipActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<OpenVipViewModel> {
        return OpenVipViewModel::class.java
    }

    /**
     * The flag stops a second launch when the WebView reports several Alipay URLs in a row. After
     * a successful launch the WebView is hidden, so pressing back after returning takes the normal
     * path.
     */
    fun pullUpAlipayApp(linkUrl: String) {
        Logger.d("PayActivity", "调起支付宝")
        if (!isXunhuPayH5Pay) {
            isXunhuPayH5Pay = true
            try {
                val finalUrl = if (linkUrl.startsWith("alipays:") || linkUrl.startsWith("alipay")) linkUrl else "alipays://platformapi/startapp?appId=20000067&url=${Uri.encode(linkUrl)}"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl))
                startActivity(intent)
                binding.alipayH5WebView.visibility = View.GONE
            } catch (e: Throwable) {
                ToastUtils.showShort("手机未安装支付宝")
                // The launch failed, so the flag and the paying state are cleared here: the page
                // goes on and the loading dialog is dismissed.
                isXunhuPayH5Pay = false
                viewModel.paying.value = false
            }
        }
    }

    /**
     * A null value counts as hide.
     */
    private fun showLoading(show: Boolean?) {
        if (show == true) {
            loadDialog.show()
        } else {
            loadDialog.dismiss()
        }
    }

    /**
     * Back first walks the Alipay WebView history, then hides the WebView, and only then leaves
     * the page; the first two steps apply only while the WebView is visible.
     */
    override fun onBackPressed() {
        if (binding.alipayH5WebView.canGoBack() && binding.alipayH5WebView.visibility == View.VISIBLE) {
            binding.alipayH5WebView.goBack()
        } else if (binding.alipayH5WebView.visibility == View.VISIBLE) {
            binding.alipayH5WebView.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves the tip empty.
        binding.tvPayTips.text = intent.getStringExtra(EXTRA_PAY_TIPS) ?: ""
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.viewModel = viewModel
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.rvGoods.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvGoods.adapter = Adapter()
        // Both flags are cleared before each new order, so an earlier launch cannot bring up the
        // confirm dialog for this one.
        binding.btnPay.setOnClickListener {
            isYunGouOSH5Pay = false
            isXunhuPayH5Pay = false
            viewModel.placeOrder(this)
        }
        // This call also creates the lazy dialog during onCreate.
        loadDialog.setCancelable(true)
        viewModel.loading.observe(this) { showLoading(it) }
        viewModel.paying.observe(this) {
            showLoading(it)
        }
        viewModel.queryingResult.observe(this) {
            showLoading(it)
        }
        // Returning RESULT_OK lets the caller know that VIP was opened.
        viewModel.paySuccess.observe(this, EventObserver {
            setResult(RESULT_OK)
            finish()
        })
        viewModel.initFailed.observe(this, EventObserver {
            ToastUtils.showShort("页面初始化失败")
        })
        viewModel.payResultQueryFail.observe(this, EventObserver {
            // The page closes once the user acknowledges the failure message.
            DefaultAlertDialog(this).setMessage("订单状态查询失败，如您确定已支付，请过半小时后再次进入个人中心，如仍未显示VIP已开通，请在建议和反馈中提供订单号，我们会在24小时内完成处理，感谢谅解。").setPositiveButton("知道了") {
                finish()
            }.setCancelable(false).show()
        })

        binding.btnActiveCdkey.setOnClickListener {
            // A null or empty card key only shows a hint.
            if (viewModel.cdkey.value?.isNotEmpty() == true) {
                viewModel.activeCDKey()
            } else {
                ToastUtils.showShort("请输入卡密")
            }
        }
        // A null list makes any() null, and an empty list makes it false; both count as "not
        // true", so the card key method is removed.
        viewModel.goodsList.observe(this) {goodList ->
            if (goodList?.any { !it.cdkeyDetailUrl.isNullOrEmpty() } != true){ //没有一个可以兑换的，卡密支付方式去掉
                viewModel.payMethodItems.value?.removeAll { item ->
                    item.title == "卡密"
                }
                // Removing items in place does not notify LiveData, so the same list is set again
                // to reach the observer below.
                viewModel.payMethodItems.value = viewModel.payMethodItems.value
            }
        }
        val adapter = PayMethodRecyclerAdapter(this)
        binding.rvPayMethods.adapter = adapter
        viewModel.payMethodItems.observe(this) {
            adapter.setData(it) //刷新支付方式UI
        }
        binding.wxH5WebView.settings.javaScriptEnabled = true // 设置支持JavaScript
        binding.wxH5WebView.settings.allowFileAccess = true // 设置可以访问文件
        binding.wxH5WebView.settings.useWideViewPort = true // 将图片调整到适合webview的大小
        binding.wxH5WebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE // 不加载缓存内容
        binding.wxH5WebView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING // 文字自动缩放布局
        binding.wxH5WebView.settings.loadWithOverviewMode = true // 自适应屏幕
        binding.alipayH5WebView.settings.javaScriptEnabled = true // 设置支持JavaScript
        binding.alipayH5WebView.settings.allowFileAccess = true // 设置可以访问文件
        binding.alipayH5WebView.settings.useWideViewPort = true // 将图片调整到适合webview的大小
        binding.alipayH5WebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE // 不加载缓存内容
        binding.alipayH5WebView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING // 文字自动缩放布局
        binding.alipayH5WebView.settings.loadWithOverviewMode = true // 自适应屏幕
        // Loads paymentData with a Referer header taken from returnUrl, and returns quietly when
        // the order data or returnUrl is null. The client below handles every navigation itself.
        viewModel.requestYunGouOSWXH5Pay.observe(this, EventObserver {
            binding.wxH5WebView.requestFocus()
            val extraHeaders = HashMap<String, String>()
            val orderData = viewModel.orderData ?: return@EventObserver
            extraHeaders["Referer"] = orderData.returnUrl ?: return@EventObserver
            binding.wxH5WebView.loadUrl(orderData.paymentData!!, extraHeaders)
            binding.wxH5WebView.webViewClient = object : WebViewClient() {
                // The request overload forwards to the string overload, so both callback versions
                // share one path.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return shouldOverrideUrlLoading(view, request?.url?.toString())
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url?.startsWith("weixin://wap/pay?") == true ||
                        url?.startsWith("http://weixin/wap/pay") == true
                    ) {
                        Logger.d("PayActivity", "调起微信支付")
                        // Repeated redirects to the pay scheme launch WeChat only once.
                        if (!isYunGouOSH5Pay) {
                            isYunGouOSH5Pay = true
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                startActivity(intent)
                            } catch (e: Throwable) {
                                // If the launch fails, the flag and the paying state are reset so
                                // the loading dialog closes and a later attempt can launch again.
                                isYunGouOSH5Pay = false
                                ToastUtils.showShort("手机未安装微信")
                                viewModel.paying.value = false
                            }
                        }
                    } else if (!url.isNullOrEmpty()) {
                        Logger.e("PayActivity", "shouldOverrideUrlLoading，url = $url")
                        if (!isYunGouOSH5Pay) {
                            // Each in-page navigation is reloaded with the same Referer. After
                            // WeChat has been launched, further navigations are dropped.
                            view?.loadUrl(url, extraHeaders)
                        }
                    }
                    // Returning true means the WebView never follows a URL on its own; every load
                    // goes through this method.
                    return true
                }
            }
        })

        // Goes straight to Alipay when a QR code URL exists. Otherwise it shows the H5 page and
        // clears paying, since the visible page replaces the loading dialog.
        viewModel.requestXunhuAlipayH5Pay.observe(this, EventObserver {
            val orderData = viewModel.orderData ?: return@EventObserver

            if (!orderData.qrCodeUrl.isNullOrEmpty()) { //二维码
                pullUpAlipayApp(orderData.qrCodeUrl!!)
            } else {
                binding.alipayH5WebView.visibility = View.VISIBLE
                viewModel.paying.value = false
                binding.alipayH5WebView.requestFocus()
                binding.alipayH5WebView.loadUrl(orderData.paymentData!!)
                Logger.d("PayActivity", "迅虎支付原始：${orderData.paymentData!!}")
                binding.alipayH5WebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        return shouldOverrideUrlLoading(view, request?.url?.toString())
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        Logger.d("PayActivity", "迅虎支付：$url")
                        // Alipay schemes and qr.alipay.com links hand over to the Alipay app;
                        // other URLs keep loading in the WebView until Alipay has been launched.
                        if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true || url?.startsWith("https://qr.alipay.com/") == true) {
                            pullUpAlipayApp(url!!)
                        } else if (!url.isNullOrEmpty()) {
                            Logger.e("PayActivity", "shouldOverrideUrlLoading，url = $url")
                            if (!isXunhuPayH5Pay) {
                                view?.loadUrl(url)
                            }
                        }
                        return true
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back from an external pay app, a paying state that was left on is cleared unless a result
     * query is running, so the loading dialog does not stay up.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.queryingResult.value != true) {
            //重置
            if (viewModel.paying.value == true) {
                viewModel.paying.value = false
            }
        }
        val orderId = viewModel.orderData?.orderId
        //从h5支付界面过来，并且获得了订单，再退出（可能支付可能没支付），显示确认框
        if ((isYunGouOSH5Pay || isXunhuPayH5Pay) && !orderId.isNullOrEmpty()) {
            resultConfirmDialog.show()
        }
    }

    /**
     * Delivered on the main thread because the handler writes LiveData and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayResult(result: WXPayResult) {
        viewModel.paying.value = false
        // A cancelled payment is not queried. Any other code queries the active order, but only
        // when an order id exists.
        if (result.code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort("支付已取消")
        } else if (viewModel.activeOrderId.isNotEmpty()){
            viewModel.queryPayResult(viewModel.activeOrderId)
        }
    }

    override fun useLightMode(): Boolean {
        return true
    }

    private class ViewHolder(val itemBinding: VipGoodsItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    /**
     * An inner class, so it can read viewModel, assets and layoutInflater from the activity.
     */
    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int {
            // A null list shows zero items.
            return viewModel.goodsList.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val list = viewModel.goodsList.value!!
            holder.itemBinding.item = list[position]
            // If the font fails to load, the price keeps its default typeface.
            try {
                holder.itemBinding.tvPrice.typeface =
                    Typeface.createFromAsset(assets, "font/DINCond-Bold.otf")
            } catch (e: Throwable) {
            }
            // Margins are set on every bind because holders are recycled. With three items:
            // position 0 gets start 20 and end 0, position 1 gets start 8 and end 0, position 2
            // gets start 8 and end 20 (dp). A single item takes the first branch, so it gets no
            // end margin.
            val params = holder.itemBinding.root.layoutParams as RecyclerView.LayoutParams
            if (position == 0) {
                params.marginEnd = UiUtils.dp2px(0F)
                params.marginStart = UiUtils.dp2px(20F)
            } else if (position != list.size - 1) {
                params.marginStart = UiUtils.dp2px(8F)
                params.marginEnd = UiUtils.dp2px(0F)
            } else {
                params.marginEnd = UiUtils.dp2px(20F)
                params.marginStart = UiUtils.dp2px(8F)
            }
            holder.itemBinding.root.layoutParams = params
            // Applies the new item right away, not on the next frame, so the recycled view never
            // shows stale data.
            holder.itemBinding.executePendingBindings()
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            // Single selection: only goods whose goodsId matches the clicked one become checked,
            // and the rest are unchecked. binding.item is read at click time, so a recycled holder
            // uses its current item.
            binding.root.setOnClickListener {
                viewModel.goodsList.value?.forEach {
                    it.checked = it.goodsId == binding.item!!.goodsId
                }
                notifyDataSetChanged()
            }
            return ViewHolder(binding)
        }
    }
}
