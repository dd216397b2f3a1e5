/*
 * Runs a goods purchase screen: a horizontal list of quantity cards with tiered discount prices, a
 * pay method list, and an order button that passes the chosen quantity to PayViewModel. The view
 * model's LiveData and one-shot events drive a shared loading dialog, a RESULT_OK finish on
 * success, and two H5 payment flows. Each flow uses its own WebView, which catches wallet-app URLs
 * and starts them by Intent. The flags isYunGouOSH5Pay and isXunhuPayH5Pay record such a launch,
 * so onResume can ask the user to confirm and then query the order. App SDK results arrive over
 * EventBus in onWXPayResult, which also starts the query.
 */
package cn.wandersnail.internal.uicommon.pay

import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.entity.WXPayResult
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.PayActivityBinding
import cn.wandersnail.internal.uicommon.databinding.PayGoodsItemBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.vip.PayMethodRecyclerAdapter
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayActivity : InternalDataBindingActivity<PayViewModel, PayActivityBinding>() {
    /**
     * Intent keys for callers. The goods id must be non-negative and the quantity array non-empty,
     * or onCreate finishes at once. Title and tips are optional and fall back to defaults.
     */
    companion object {
        const val EXTRA_GOODS_ID = "extra_goods_id"
        const val EXTRA_QUANTITY_ARRAY = "extra_quantity_array"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_PAY_TIPS = "pay_tips"
    }

    private class ViewHolder(val itemBinding: PayGoodsItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
    
    /**
     * Set when the matching flow has launched a wallet app. While set, it blocks a second launch
     * from repeated redirects and stops further in-page loads, and onResume then shows the confirm
     * dialog. Both flags are cleared by either dialog button and by each new order.
     */
    private var isYunGouOSH5Pay = false
    private var isXunhuPayH5Pay = false

    /**
     * Created once and reused. It cannot be cancelled, so the user must answer. The confirm button
     * unwraps orderData and orderId with !!, which relies on onResume showing the dialog only when
     * orderId is non-empty.
     */
    private val resultConfirmDialog by lazy {
        DefaultAlertDialog(this)
            .setMessage("请确认订单支付状态，是否完成支付？")
            .setPositiveButton("已完成") {
                isYunGouOSH5Pay = false
                isXunhuPayH5Pay = false
                viewModel.queryPayResult(viewModel.orderData!!.orderId!!)
            }
            .setNegativeButton("未支付") { isYunGouOSH5Pay = false; isXunhuPayH5Pay = false }
            .setCancelable(false)
    }

    /**
     * Shows one card per entry of quantityArray. Every card shows the same goods priced for its
     * quantity, and the selected quantity is kept in the activity's quantity field.
     */
    private inner class Adapter(val quantityArray: IntArray) : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount() = quantityArray.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Until goods is loaded the card is left unbound. The goods observer in onCreate
            // refreshes the whole list once it arrives.
            val goods = viewModel.goods.value ?: return
            holder.itemBinding.position = position
            val quantity = quantityArray[position]
            // The item is checked only if its quantity equals the selected one.
            holder.itemBinding.checked = this@PayActivity.quantity == quantity
            var unitPrice = goods.nowPrice!!//原价
            //先对满额大的进行折扣
            if (goods.discountMinNum2!! in 1..quantity) {
                unitPrice *= goods.wholesaleDiscount2!!//折扣价
            } else if (goods.discountMinNum1!! in 1..quantity) {
                unitPrice *= goods.wholesaleDiscount1!!//折扣价
            }
            try {
                // Runs on every bind. Any failure is swallowed, and the amount keeps its current
                // typeface.
                holder.itemBinding.tvAmount.typeface = Typeface.createFromAsset(assets, "font/DINCond-Bold.otf")
            } catch (_: Throwable) {}
            val amount = unitPrice * quantity//总价
            // The unit price is formatted to three decimals and the total to two before
            // StringUtils.subZeroAndDot. Example: unit 9.0 becomes "9.000" and total 54.0 becomes
            // "54.00".
            holder.itemBinding.tvPrice.text = "¥" + StringUtils.subZeroAndDot("%.3f".format(unitPrice))
            holder.itemBinding.tvAmount.text = StringUtils.subZeroAndDot("%.2f".format(amount))
            holder.itemBinding.tvTitle.text = goods.name
            holder.itemBinding.tvQuantity.text = "x$quantity"
            val layoutParams = holder.itemBinding.root.layoutParams as RecyclerView.LayoutParams
            // The first card gets 20dp at the start, the last card 20dp at the end, and middle
            // cards 8dp at the start. A one-item list takes the first branch only.
            if (position == 0) {
                layoutParams.marginEnd = UiUtils.dp2px(0f)
                layoutParams.marginStart = UiUtils.dp2px(20f)
            } else if (position != quantityArray.size - 1) {
                layoutParams.marginStart = UiUtils.dp2px(8f)
                layoutParams.marginEnd = UiUtils.dp2px(0f)
            } else {
                layoutParams.marginEnd = UiUtils.dp2px(20f)
                layoutParams.marginStart = UiUtils.dp2px(8f)
            }
            holder.itemBinding.root.layoutParams = layoutParams
            // Applies position and checked at once, so the click listener reads the current
            // position.
            holder.itemBinding.executePendingBindings()
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = PayGoodsItemBinding.inflate(layoutInflater, parent, false)
            itemBinding.root.setOnClickListener {
                // The position comes from the binding set in onBindViewHolder, not from the
                // adapter position; it is unset, and the tap ignored, until goods has been drawn.
                // A full refresh is needed so that the previously checked item is redrawn.
                val position = itemBinding.position ?: return@setOnClickListener
                this@PayActivity.quantity = quantityArray[position]
                notifyDataSetChanged()
            }
            return ViewHolder(itemBinding)
        }
    }

    private val loadDialog by lazy { LoadDialog(this) }
    private var quantity = 1

    override fun getViewBindingClass() = PayActivityBinding::class.java

    override fun getViewModelClass() = PayViewModel::class.java

    /**
     * Null or false dismisses the dialog. Loading, paying and queryingResult all share this one
     * dialog, so any of them turning false closes it. An empty or null text hides the label.
     */
    private fun showLoading(show: Boolean?, text: String? = null) {
        if (show == true) {
            if (text?.isNotEmpty() == true) {
                loadDialog.setText(text)
            } else {
                loadDialog.hideText()
            }
            loadDialog.show()
        } else {
            loadDialog.dismiss()
        }
    }

    fun pullUpAlipayApp(url: String) {
        Logger.d("PayActivity", "调起支付宝")
        if (!isXunhuPayH5Pay) {
            isXunhuPayH5Pay = true
            try {
                var formattedUrl = url
                if (!formattedUrl.startsWith("alipays:") && !formattedUrl.startsWith("alipay")) {
                    formattedUrl =
                        "alipays://platformapi/startapp?appId=20000067&url=${Uri.encode(formattedUrl)}"
                }
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(formattedUrl)))
                binding.xunhuWebView.visibility = View.GONE
            } catch (e: Throwable) {
                // If the launch fails, the flag and the paying state are cleared so the page goes
                // on and the loading dialog goes away.
                isXunhuPayH5Pay = false
                ToastUtils.showShort("手机未安装支付宝")
                viewModel.paying.value = false
            }
        }
    }

    /**
     * While the yunGou WebView is visible, Back first steps through its history and then hides it.
     * Only after that does Back leave the screen.
     */
    override fun onBackPressed() {
        if (binding.yunGouWebView.canGoBack() && binding.yunGouWebView.visibility == View.VISIBLE) {
            binding.yunGouWebView.goBack()
        } else if (binding.yunGouWebView.visibility == View.VISIBLE) {
            binding.yunGouWebView.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is guarded. It
        // still runs before the extras check below, and onDestroy always unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.viewModel = viewModel
        binding.titleText.text = intent.getStringExtra(EXTRA_TITLE) ?: "购买商品"
        binding.payTipsText.text = intent.getStringExtra(EXTRA_PAY_TIPS) ?: ""
        binding.backButton.setOnClickListener { finish() }
        // -1 marks a missing id, which the check below rejects.
        val goodsId = intent.getIntExtra(EXTRA_GOODS_ID, -1)
        val quantityArray = intent.getIntArrayExtra(EXTRA_QUANTITY_ARRAY)
        if (goodsId < 0 || quantityArray == null || quantityArray.isEmpty()) {
            finish()
            return
        }
        // The first quantity is chosen when the array has no 1.
        if (quantity !in quantityArray) {
            quantity = quantityArray[0]
        }
        // The adapter is set right after this. Binding skips cards until goods arrives, and then
        // this observer redraws them all.
        viewModel.loadGoods(goodsId)
        viewModel.goods.observe(this) {
            binding.goodsList.adapter?.notifyDataSetChanged()
        }
        binding.goodsList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.goodsList.adapter = Adapter(quantityArray)
        viewModel.loading.observe(this) {
            showLoading(it)
        }
        // Clears any earlier launch so the new order's flow can launch its wallet app and load
        // pages.
        binding.placeOrderButton.setOnClickListener {
            isYunGouOSH5Pay = false
            isXunhuPayH5Pay = false
            viewModel.placeOrder(this@PayActivity, quantity)
        }
        viewModel.paying.observe(this) {
            showLoading(it)
        }
        viewModel.queryingResult.observe(this) {
            showLoading(it)
        }
        // The caller receives RESULT_OK only here, from a confirmed payment.
        viewModel.paySuccess.observe(this, EventObserver {
            setResult(Activity.RESULT_OK)
            finish()
        })
        viewModel.initFailed.observe(this, EventObserver {
            // 页面初始化失败弹提示，没弄弹窗
            ToastUtils.showShort("页面初始化失败")
        })
        // The dialog cannot be dismissed, and its only button closes the screen.
        viewModel.payResultQueryFail.observe(this, EventObserver {
            DefaultAlertDialog(this)
                .setMessage("订单状态查询失败，如您确定已支付，请过半小时后再次进入查询是否购买成功，如仍未购买成功，请在建议和反馈中提供订单号，我们会在24小时内完成处理，感谢谅解。")
                .setPositiveButton("知道了") {
                    finish()
                }
                .setCancelable(false)
                .show()
        })
        val payMethodAdapter = PayMethodRecyclerAdapter(this)
        binding.payMethodList.adapter = payMethodAdapter
        viewModel.payMethodItems.observe(this) {
            payMethodAdapter.setData(it)
        }
        // Both WebViews get the same settings. LOAD_NO_CACHE makes each payment page load fresh
        // from the network.
        binding.yunGouWebView.settings.also { settings ->
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.useWideViewPort = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            settings.loadWithOverviewMode = true
        }
        binding.xunhuWebView.settings.also { settings ->
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.useWideViewPort = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            settings.loadWithOverviewMode = true
        }
        // 显示微信h5支付
        viewModel.requestYunGouOSWXH5Pay.observe(this, EventObserver {
            binding.yunGouWebView.requestFocus()
            // The header map is captured by the client below, so redirected loads carry the same
            // Referer.
            val header = HashMap<String, String>()
            // If order data or returnUrl is missing, the event is dropped and nothing is loaded.
            val orderData = viewModel.orderData ?: return@EventObserver
            val returnUrl = orderData.returnUrl ?: return@EventObserver
            header["Referer"] = returnUrl//Referer要是支付接口响应的returnUrl
            binding.yunGouWebView.loadUrl(orderData.paymentData!!, header)
            binding.yunGouWebView.webViewClient = object : WebViewClient() {
                // Newer API levels call this overload, which forwards to the string overload, so
                // both levels share one path.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ) = shouldOverrideUrlLoading(view, request?.url?.toString())

                @Suppress("DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // A weixin pay URL is passed to the system by Intent, once per flow. Any other
                    // non-empty URL is reloaded with the Referer header, but only until a launch
                    // has happened. Returning true always keeps the WebView from navigating on its
                    // own.
                    if (url != null && (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay"))) {
                        Logger.d("PayActivity", "调起微信支付")
                        if (!isYunGouOSH5Pay) {
                            isYunGouOSH5Pay = true
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (e: Throwable) {
                                isYunGouOSH5Pay = false
                                ToastUtils.showShort("手机未安装微信")
                                viewModel.paying.value = false
                            }
                        }
                    } else if (!url.isNullOrEmpty()) {
                        Logger.e("PayActivity", "shouldOverrideUrlLoading，url = $url")
                        if (!isYunGouOSH5Pay) {
                            view?.loadUrl(url, header)
                        }
                    }
                    return true
                }
            }
        })
        // 显示迅虎支付宝h5支付
        viewModel.requestXunhuAlipayH5Pay.observe(this, EventObserver {
            // If the order has a qrCodeUrl, the WebView is skipped and the wallet app is launched
            // directly. Otherwise the page is shown, and paying is cleared so the loading dialog
            // does not cover it.
            val orderData = viewModel.orderData ?: return@EventObserver
            val qrCode = orderData.qrCodeUrl
            if (!qrCode.isNullOrEmpty()) {
                pullUpAlipayApp(qrCode)
                return@EventObserver
            }
            binding.xunhuWebView.visibility = View.VISIBLE
            viewModel.paying.value = false
            binding.xunhuWebView.requestFocus()
            val url = orderData.paymentData!!
            binding.xunhuWebView.loadUrl(url)
            Logger.d("PayActivity", "迅虎支付原始：$url")
            binding.xunhuWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ) = shouldOverrideUrlLoading(view, request?.url?.toString())

                @Suppress("DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Logger.d("PayActivity", "迅虎支付：$url")
                    // "alipays:", "alipay" and qr.alipay.com links go to pullUpAlipayApp. Other
                    // URLs are reloaded without headers while no launch has happened.
                    if (url != null && (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("https://qr.alipay.com/"))) {
                        pullUpAlipayApp(url)
                    } else if (!url.isNullOrEmpty()) {
                        Logger.e("PayActivity", "shouldOverrideUrlLoading，url = $url")
                        if (!isXunhuPayH5Pay) {
                            view?.loadUrl(url)
                        }
                    }
                    return true
                }
            }
        })
    }

    /**
     * Pairs with the registration in onCreate. This runs even when onCreate finished early over
     * bad extras.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs when the user returns from a wallet app. Paying is cleared unless a result query is
     * running, which closes the loading dialog. If a launch flag is set and an order id exists,
     * the confirm dialog asks whether payment finished. Example: after a weixin link launch, the
     * flag is true, so the dialog appears.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.queryingResult.value != true) {
            if (viewModel.paying.value == true) {
                viewModel.paying.value = false
            }
        }
        val orderId = viewModel.orderData?.orderId
        if ((isYunGouOSH5Pay || isXunhuPayH5Pay) && !orderId.isNullOrEmpty()) {
            resultConfirmDialog.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayResult(result: WXPayResult) {
        viewModel.paying.value = false
        if (result.code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort("支付已取消")
        } else if (viewModel.activeOrderId.isNotEmpty()) {
            viewModel.queryPayResult(viewModel.activeOrderId)
        }
    }

    override fun useLightMode() = true
}
