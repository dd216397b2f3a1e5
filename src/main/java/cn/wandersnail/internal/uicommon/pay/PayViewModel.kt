/*
 * Runs a goods purchase screen: it loads the app's payment settings and the goods, builds the list
 * of payment methods, places an order with the chosen method, and then either starts the Alipay or
 * WeChat SDK or emits an event so the UI can open an H5 payment page. After an SDK payment it
 * polls the server for the order status. loadGoods must have delivered both the settings and the
 * goods before placeOrder does anything, because placeOrder reads goods and payMethodItems. The
 * order flow shares several pieces of state: the activity held weakly, the latest orderData,
 * activeOrderId, and two retry counters that each new order resets.
 */
package cn.wandersnail.internal.uicommon.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.SystemUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.Goods
import cn.wandersnail.internal.api.entity.resp.OrderData
import cn.wandersnail.internal.api.entity.resp.WXPayOrderResult
import cn.wandersnail.internal.entity.AliPayResult
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.vip.PayMethodItem
import cn.wandersnail.internal.uicommon.wx.WXEventActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The class is open and universal, weakActivity and executor are protected, so subclasses can read
 * the loaded settings, the paying activity and the background pool.
 */
open class PayViewModel : BaseViewModel() {
    /**
     * Each of the five placeOrder requests uses this one callback; it stores the returned order
     * and dispatches on the payMethod the server reports.
     */
    private val orderDataCallback = object : RespDataCallback<OrderData> {
        override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) {
            // The activity is held only weakly; if it has already been collected, the response is
            // dropped without touching any LiveData.
            val activity = weakActivity?.get() ?: return
            if (success && data != null) {
                orderData = data
                // SDK methods go to doPayByAliOrWX. For the two H5 methods the code only emits a
                // request event and leaves paying true, because the page is opened by whoever
                // observes that event.
                when (data.payMethod) {
                    null -> {
                        paying.value = false
                        ToastUtils.showShort("不支持的支付方式")
                    }
                    "WXPAY", "ALIPAY", "YunGouOS-ALIPAY" -> doPayByAliOrWX(activity, data)
                    "YunGouOS-WXPAY" -> {//云购OS微信，H5支付
                        // The H5 page needs the payment data, the return URL and the order id; if
                        // any of them is null or empty, the order counts as failed.
                        if (!data.paymentData.isNullOrEmpty() && !data.returnUrl.isNullOrEmpty() && !data.orderId.isNullOrEmpty()) {
                            // isH5 is nullable, so both null and false are treated as an
                            // unsupported method.
                            if (data.isH5 == true) {
                                requestYunGouOSWXH5Pay.value = Event(Unit)
                            } else {
                                paying.value = false
                                ToastUtils.showShort("不支持的支付方式")
                            }
                        } else {
                            paying.value = false
                            ToastUtils.showShort("下单失败")
                        }
                    }
                    "XunhuPay-ALIPAY" -> {//迅虎支付宝，H5支付
                        // Same checks as the YunGouOS WeChat branch above; only the event emitted
                        // differs.
                        if (!data.paymentData.isNullOrEmpty() && !data.returnUrl.isNullOrEmpty() && !data.orderId.isNullOrEmpty()) {
                            if (data.isH5 == true) {
                                requestXunhuAlipayH5Pay.value = Event(Unit)
                            } else {
                                paying.value = false
                                ToastUtils.showShort("不支持的支付方式")
                            }
                        } else {
                            paying.value = false
                            ToastUtils.showShort("下单失败")
                        }
                    }
                    else -> {
                        paying.value = false
                        ToastUtils.showShort("不支持的支付方式")
                    }
                }
            } else {
                // Failures are told apart only by substrings of the server message: a "too
                // frequent" message and a "stock shortage" message get their own toasts (the stock
                // message is shown verbatim), and everything else is logged and reported as an
                // unsupported method.
                if (msg.contains("频繁")) {
                    paying.value = false
                    ToastUtils.showShort("请勿频繁发起并取消支付")
                } else if (msg.contains("库存不足")) {
                    paying.value = false
                    ToastUtils.showShort(msg)
                } else {
                    Logger.e(TAG, "订单生成失败，$msg")
                    paying.value = false
                    ToastUtils.showShort("当前支付方式暂不支持，请使用其他支付方式")
                }
            }
        }
    }
    /**
     * Both SDK paths need a non-empty paymentData and orderId. Each branch returns after handing
     * off, so the failure toast below runs only for a method that matches neither branch.
     */
    private fun doPayByAliOrWX(activity: Activity, orderData: OrderData) {
        if (!TextUtils.isEmpty(orderData.paymentData) && !TextUtils.isEmpty(orderData.orderId)) {
            when (orderData.payMethod) {
                "ALIPAY", "YunGouOS-ALIPAY" -> {
                    payWithAli(activity, orderData)
                    return
                }
                "WXPAY" -> {
                    payWithWX(activity, orderData)
                    return
                }
            }
            ToastUtils.showShort("下单失败")
            paying.value = false
        } else {
            ToastUtils.showShort("下单失败")
            paying.value = false
        }
    }
    /**
     * 货物数据
     */
    val goods = MutableLiveData<Goods>()
    /**
     * 正在加载
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * 正在支付
     */
    val paying = MutableLiveData<Boolean>()
    /**
     * 正在查询支付结果
     */
    val queryingResult = MutableLiveData<Boolean>()
    /**
     * 初始化完成
     */
    val initialized = MutableLiveData<Boolean>().apply { value = false }
    /**
     * 支付成功
     */
    val paySuccess = MutableLiveData<Event<Unit>>()
    /**
     * 初始化失败事件
     */
    val initFailed = MutableLiveData<Event<Unit>>()
    /**
     * 支付结果查询失败
     */
    val payResultQueryFail = MutableLiveData<Event<Unit>>()
    /**
     * 查询次数
     */
    private var queryCount = 0
    /**
     * 查询失败次数
     */
    private var queryFailCount = 0
    /**
     * 正在支付的订单ID
     */
    var activeOrderId = ""
    /**
     * Assigned only in init, which runs once the first loadGoods response arrives; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var universal: AppUniversal
    /**
     * Set by placeOrder before the order request is sent, so orderDataCallback can reach the
     * activity without holding a strong reference.
     */
    protected var weakActivity: WeakReference<Activity>? = null
    /**
     * Runs the blocking Alipay call and the sleep-then-retry steps of result polling off the
     * calling thread.
     */
    protected val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * 订单数据
     */
    var orderData: OrderData? = null
    /**
     * 请求云购微信Pay
     */
    val requestYunGouOSWXH5Pay = MutableLiveData<Event<Unit>>()
    /**
     * 请求迅虎支付宝Pay
     */
    val requestXunhuAlipayH5Pay = MutableLiveData<Event<Unit>>()
    /**
     * 支付方式列表
     */
    val payMethodItems = MutableLiveData<ArrayList<PayMethodItem>>()
    companion object {
        private const val TAG = "PayViewModel"
    }
    /**
     * Turns the server's supportedPayMethods into UI items in server order. An item is added only
     * when the matching support flag is true, and for Alipay only when the SDK class is present.
     * Titles are deduplicated, so the list holds at most one WeChat, one Alipay and one card-key
     * entry. Example: [YunGouOS-WXPAY, WXPAY, ALIPAY] with all flags true gives WeChat from
     * YunGouOS-WXPAY (WXPAY is skipped because that title already exists), then Alipay from
     * ALIPAY, and YunGouOS-WXPAY is checked.
     */
    private fun init(universal: AppUniversal) {
        this.universal = universal
        val payMethods = ArrayList<PayMethodItem>()
        if (universal.supportedPayMethods != null) {
            for (payMethod in universal.supportedPayMethods!!) {
                // A null ratio counts as 0, so only a positive ratio such as 0.1 marks the item as
                // discounted.
                val hasDiscount = (payMethod.maxDiscountRatio ?: 0f) > 0
                when (payMethod.payMethod) {
                    "WXPAY" -> {
                        try {
                            if (universal.supportWXPay == true && notContains(payMethods, "微信")) {
                                payMethods.add(PayMethodItem(payMethod.payMethod!!, hasDiscount, "微信", R.drawable.ic_wxpay))
                            }
                        } catch (t: Throwable) {
                            Logger.e(TAG, "未依赖微信SDK")
                        }
                    }
                    "ALIPAY" -> {
                        try {
                            //检查是否有支付宝SDK
                            Class.forName("com.alipay.sdk.app.PayTask")
                            // Reached only when the class lookup above succeeded; otherwise the
                            // catch logs the error and the method is left out.
                            if (universal.supportAliPay == true && notContains(payMethods, "支付宝")) {
                                payMethods.add(PayMethodItem(payMethod.payMethod!!, hasDiscount, "支付宝", R.drawable.ic_alipay))
                            }
                        } catch (t: Throwable) {
                            Logger.e(TAG, "未依赖支付宝SDK")
                        }
                    }
                    "CDKEYPAY" -> {
                        if (universal.supportCDKeyPay == true && notContains(payMethods, "卡密")) {
                            payMethods.add(PayMethodItem(payMethod.payMethod!!, hasDiscount, "卡密", R.drawable.cdkey_pay))
                        }
                    }
                    "YunGouOS-WXPAY" -> {
                        if (universal.supportYunGouOSWXPay == true && notContains(payMethods, "微信")) {
                            payMethods.add(PayMethodItem(payMethod.payMethod!!, hasDiscount, "微信", R.drawable.ic_wxpay))
                        }
                    }
                    "YunGouOS-ALIPAY" -> {
                        try {
                            //检查是否有支付宝SDK
                            Class.forName("com.alipay.sdk.app.PayTask")
                            if (universal.supportYunGouOSAliPay == true && notContains(payMethods, "支付宝")) {
                                payMethods.add(PayMethodItem(payMethod.payMethod!!, hasDiscount, "支付宝", R.drawable.ic_alipay))
                            }
                        } catch (t: Throwable) {
                            Logger.e(TAG, "未依赖支付宝SDK")
                        }
                    }
                    "XunhuPay-ALIPAY" -> {
                        if (universal.supportXunhuPayAliPay == true && notContains(payMethods, "支付宝")) {
                            payMethods.add(PayMethodItem(payMethod.payMethod!!, hasDiscount, "支付宝", R.drawable.ic_alipay))
                        }
                    }
                }
            }
        }
        // When nothing qualifies, payMethodItems keeps its previous value, so placeOrder returns
        // early if no item is checked.
        if (payMethods.isNotEmpty()) {
            payMethods[0].checked = true
            payMethodItems.value = payMethods
        }
    }
    /**
     * Treats Alipay as installed when some activity can handle the alipays scheme URI, not by
     * looking up a package name.
     */
    private fun isAlipayInstalled(context: Context): Boolean {
        return Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")).resolveActivity(context.packageManager) != null
    }
    /**
     * Unlike the Alipay check, this one looks up WeChat by its package name.
     */
    private fun isWXInstalled(context: Context): Boolean {
        return SystemUtils.isAppInstalled(context, "com.tencent.mm")
    }
    /**
     * Matches on the display title, which is why two server methods with the same title collapse
     * into one item.
     */
    private fun notContains(list: List<PayMethodItem>, title: String): Boolean {
        for (item in list) {
            if (item.title == title) {
                return false
            }
        }
        return true
    }
    /**
     * Called from an executor thread, hence postValue. Nothing happens when there is no stored
     * orderId. Only status 9000 leads to a server-side status query; every other status just logs
     * the error and shows a failure or cancel toast.
     */
    private fun onAlipayResult(resultStatus: String) {
        paying.postValue(false)
        orderData?.orderId?.let {
            when (resultStatus) {
                "9000" -> {
                    queryPayResult(it)
                }
                "4000" -> {
                    Logger.e(TAG, "订单支付失败")
                    ToastUtils.showShort("支付失败")
                }
                "5000" -> {
                    Logger.e(TAG, "订单支付失败，重复请求")
                    ToastUtils.showShort("支付失败")
                }
                "6001" -> {
                    Logger.e(TAG, "订单支付失败，用户取消")
                    ToastUtils.showShort("付款已取消")
                }
                "6002" -> {
                    Logger.e(TAG, "订单支付失败，网络错误")
                    ToastUtils.showShort("支付失败")
                }
                "其它" -> {
                    Logger.e(TAG, "订单支付失败，其它支付错误")
                    ToastUtils.showShort("支付失败")
                }
                else -> {
                    Logger.e(TAG, "订单支付失败，未知错误")
                    ToastUtils.showShort("支付失败")
                }
            }
        }
    }
    /**
     * Retries the status query every 3 seconds until queryFailCount reaches 3, then gives up: it
     * clears activeOrderId and emits payResultQueryFail. With an order that stays UNPAID, queries
     * 1 to 10 each schedule a 1-second retry. Query 11 enters this method. Queries 12 and 13 come
     * back here directly, because queryCount is still 10. After query 14 the fail event fires, for
     * 14 queries in all.
     */
    private fun onQueryFail(orderId: String) {
        if (queryFailCount >= 3) {
            activeOrderId = ""
            queryingResult.value = false
            Logger.e(TAG, "支付结果查询次数已达上限")
            payResultQueryFail.value = Event(Unit)
        } else {
            executor.execute {
                Thread.sleep(3000)//等待3秒后重新查询
                queryFailCount++
                queryPayResult(orderId)
            }
        }
    }
    /**
     * Loads PayTask by reflection so the code builds and runs without the Alipay SDK. payV2
     * returns its result map to the calling thread, which is why the call runs on the executor.
     */
    private fun payWithAli(activity: Activity, preOrderData: OrderData) {
        executor.execute {
            var resultStatus = ""
            try {
                val cls = Class.forName("com.alipay.sdk.app.PayTask")//需要保证依赖了AliPay的SDK
                val constructor = cls.getConstructor(Activity::class.java)
                val instance = constructor.newInstance(activity)
                val payV2 = cls.getMethod("payV2", String::class.java, Boolean::class.javaPrimitiveType)
                // The result is cast to a string map and wrapped in AliPayResult only to read
                // resultStatus.
                val resultMap = payV2.invoke(instance, preOrderData.paymentData!!, true) as Map<String, String>
                val result = AliPayResult(resultMap)
                resultStatus = result.resultStatus
            } catch (ignored: Throwable) {
            }
            // Runs even when the reflective call threw: the swallowed error leaves the initial
            // status unchanged, and that status is passed on.
            onAlipayResult(resultStatus)
        }
    }
    /**
     * activeOrderId is set before the request is sent and cleared on every failure path here. On
     * success both it and paying stay set, because the outcome arrives later, outside this method.
     */
    private fun payWithWX(activity: Activity, preOrderData: OrderData) {
        activeOrderId = preOrderData.orderId!!
        try {
            // paymentData is expected to be JSON for WXPayOrderResult. A parse error, or a null
            // field hit by !!, is an Exception and lands in the catch at the end.
            val result = Api.gson().fromJson(preOrderData.paymentData!!, WXPayOrderResult::class.java)
            val msgApi = WXAPIFactory.createWXAPI(activity, result.appId)
            val request = PayReq().apply {
                appId = result.appId
                partnerId = result.partnerId
                prepayId = result.prepayId
                packageValue = result.packageValue
                nonceStr = result.nonceStr
                timeStamp = result.timeStamp
                sign = result.sign
            }
            // Looks for a wxapi.WXEntryActivity in the host app's package. If it is missing, the
            // request's callback options point WeChat at WXEventActivity instead.
            try {
                Class.forName("${activity.packageName}.wxapi.WXEntryActivity")
            } catch (ignored: Throwable) {//未设置WXEntryActivity，改用WXEventActivity回调
                Logger.e("OpenVipViewModel", "未配置${activity.packageName}.wxapi.WXEntryActivity，使用${WXEventActivity::class.java.name}")
                request.options = PayReq.Options().apply {
                    callbackFlags = 0
                    callbackClassName = WXEventActivity::class.java.name
                }
            }
            // sendReq returning false means WeChat could not be launched, so the paying state and
            // the order id are reset at once.
            if (msgApi.sendReq(request)) {
                Logger.d(TAG, "微信支付调起成功。原始数据：${preOrderData.paymentData}")
            } else {
                paying.value = false
                activeOrderId = ""
                ToastUtils.showShort("付款失败")
                Logger.e(TAG, "微信支付调起失败，原始数据：${preOrderData.paymentData}，反序列化后：${Api.gson().toJson(result)}")
            }
        } catch (e: Exception) {
            activeOrderId = ""
            paying.value = false
            Logger.e(TAG, "微信支付数据解析异常：" + e.message + "，原始数据：" + preOrderData.paymentData)
            ToastUtils.showShort("支付失败")
        }
    }
    /**
     * 加载货物
     * @param goodsId 货物ID
     */
    fun loadGoods(goodsId: Int) {
        // Makes two chained requests: goods are requested only after the settings arrive and the
        // payment methods are built. initialized turns true even when the goods request fails, and
        // in that case goods receives the callback's data.
        loading.value = true
        Api.instance().queryInitData(true, false, object : RespDataCallback<AppUniversal> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppUniversal?) {
                // Only a non-null body is checked; the success flag of the settings request is not
                // used.
                if (data != null) {
                    init(data)
                    Api.instance().queryGoodsInfo(goodsId, object : RespDataCallback<Goods> {
                        override fun onResponse(success: Boolean, code: Int, msg: String, data: Goods?) {
                            loading.value = false
                            initialized.value = true
                            goods.value = data
                            if (!success) {
                                ToastUtils.showShort("商品信息获取失败")
                            }
                        }
                    })
                } else {
                    loading.value = false
                    initFailed.value = Event(Unit)
                }
            }
        })
    }
    /**
     * 支付
     * @param count 下单数量
     */
    fun placeOrder(activity: Activity, count: Int) {
        // Does nothing until goods are loaded and a method is checked. The Alipay installed check
        // covers only the SDK-based methods, so XunhuPay-ALIPAY skips it. Every WeChat item,
        // including the H5 one, requires WeChat to be installed.
        val data = goods.value ?: return
        val item = payMethodItems.value?.find { it.checked } ?: return
        if (item.title == "支付宝" && (item.method == "ALIPAY" || item.method == "YunGouOS-ALIPAY")) {
            if (!isAlipayInstalled(activity)) {//检查是否安装支付宝
                ToastUtils.showShort("手机未安装支付宝，请选择其他支付方式")
                return
            }
        } else if (item.title == "微信") {
            if (!isWXInstalled(activity)) {//检查是否安装微信
                ToastUtils.showShort("手机未安装微信，请选择其他支付方式")
                return
            }
        }
        weakActivity = WeakReference(activity)
        // Methods outside these five, such as CDKEYPAY, fall through without placing an order.
        when (item.method) {
            "WXPAY", "XunhuPay-ALIPAY", "YunGouOS-WXPAY", "ALIPAY", "YunGouOS-ALIPAY" -> {
                // Resetting both counters per order gives each order its own polling budget: 10
                // UNPAID retries and 3 failure retries.
                queryCount = 0
                queryFailCount = 0
                paying.value = true
                val api = Api.instance()
                // A goods record without an id throws here, after paying has already been set to
                // true.
                val goodsId = data.id!!
                when (item.method) {
                    "WXPAY" -> api.placeOrderByWXPay(goodsId, count, orderDataCallback)
                    "XunhuPay-ALIPAY" -> api.placeOrderByXunhuAlipay(goodsId, count, orderDataCallback)
                    "YunGouOS-WXPAY" -> api.placeOrderByYunGouOSWXPay(goodsId, count, orderDataCallback)
                    "ALIPAY" -> api.placeOrderByAlipay(goodsId, count, orderDataCallback)
                    "YunGouOS-ALIPAY" -> api.placeOrderByYunGouOSAlipay(goodsId, count, orderDataCallback)
                }
            }
        }
    }
    /**
     * 查询指定订单支付结果
     * @param orderId 订单ID
     */
    fun queryPayResult(orderId: String) {
        // orderData is cleared on every query, retries included, so once polling starts it no
        // longer holds the order.
        orderData = null
        // postValue is used because this method is also entered from executor threads during
        // retries and after an Alipay result.
        queryingResult.postValue(true)
        Api.instance().queryOrderStatus(orderId, object : RespDataCallback<String> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: String?) {
                if (success) {
                    // SUCCESS, CLOSED, REFUNDED and NOT_EXIST end polling. UNPAID is retried after
                    // 1 second while queryCount is below 10. Any other status, UNPAID past that
                    // limit, or a failed request falls through to onQueryFail.
                    if (data == "SUCCESS") {
                        queryingResult.value = false
                        paySuccess.value = Event(Unit)
                        return
                    } else if (data == "CLOSED") {
                        queryingResult.value = false
                        ToastUtils.showShort("订单已关闭")
                        return
                    } else if (data == "REFUNDED") {
                        queryingResult.value = false
                        ToastUtils.showShort("订单已退款")
                        return
                    } else if (data == "NOT_EXIST") {
                        queryingResult.value = false
                        ToastUtils.showShort("订单不存在")
                        return
                    } else if (data == "UNPAID") {
                        if (queryCount < 10) {
                            executor.execute {
                                Thread.sleep(1000)
                                queryCount++
                                queryPayResult(orderId)
                            }
                            return
                        }
                    }
                }
                // Reached by every path that did not return above, so onQueryFail alone decides
                // whether to retry or give up.
                onQueryFail(orderId)
            }
        })
    }
}
