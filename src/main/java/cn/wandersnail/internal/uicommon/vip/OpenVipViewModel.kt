/*
 * Drives a VIP purchase screen. On lifecycle creation it loads app settings to build the offered
 * payment methods, then loads the goods list and preselects one. placeOrder validates the checked
 * goods and payment method and requests a server order. orderCallback then hands the order to the
 * Alipay or WeChat SDK, or raises an LiveData event for H5 flows. After an Alipay result of
 * "9000", queryPayResult polls the order status on a shared executor, counted by queryCount and
 * queryFailCount. It ends by refreshing user info before signalling paySuccess or
 * payResultQueryFail. placeOrder must run first, since it sets weakActivity and the counters the
 * callbacks rely on.
 */
package cn.wandersnail.internal.uicommon.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.SystemUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppGoods
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.OrderData
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.api.entity.resp.WXPayOrderResult
import cn.wandersnail.internal.entity.AliPayResult
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.wx.WXEventActivity

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.lang.ref.WeakReference
import java.util.concurrent.Executors

class OpenVipViewModel : BaseViewModel() {
    private var universal: AppUniversal? = null
    /**
     * Number of re-polls made while the order is UNPAID; each server-order branch of placeOrder
     * resets it to zero, and queryPayResult stops re-polling once it reaches 10.
     */
    private var queryCount = 0
    /**
     * Number of delayed retries after a failed or unresolved status query; placeOrder resets it,
     * and onQueryFail gives up once it reaches 3.
     */
    private var queryFailCount = 0
    /**
     * Held weakly so the view model keeps the activity only as long as something else does; if it
     * has been collected, orderCallback ignores the response.
     */
    private var weakActivity: WeakReference<Activity>? = null
    val goodsList = MutableLiveData<List<AppGoods>>()
    val cdkey = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val paying = MutableLiveData<Boolean>()
    val queryingResult = MutableLiveData<Boolean>()
    /**
     * Becomes true once the goods request answers, whether that request succeeded or not.
     */
    val initialized = MutableLiveData(false)
    val paySuccess = MutableLiveData<Event<Unit>>()
    val initFailed = MutableLiveData<Event<Unit>>()
    val payResultQueryFail = MutableLiveData<Event<Unit>>()
    /**
     * Order id of the WeChat payment being made; payWithWX sets it, and it is reset to empty when
     * launching WeChat fails or when status polling gives up.
     */
    var activeOrderId = ""
    /**
     * Runs the blocking Alipay SDK call and the sleeps between status polls off the calling
     * thread.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Raised by orderCallback for an H5 YunGouOS-WXPAY order; the view model itself takes no
     * further payment step for this method, nor for the XunhuPay event below.
     */
    val requestYunGouOSWXH5Pay = MutableLiveData<Event<Unit>>()
    val requestXunhuAlipayH5Pay = MutableLiveData<Event<Unit>>()
    /**
     * Only changed through checkTab.
     */
    val checkedIndex = MutableLiveData(0)
    val payMethodItems = MutableLiveData<ArrayList<PayMethodItem>>()
    /**
     * Starts true only when cached user info has a VIP expiration time later than now; a missing
     * time counts as 0, so with no cached info it starts false (0 minus the current time is
     * negative).
     */
    val vip = MutableLiveData<Boolean>().apply {
        value = Api.cache().get(UserDetailInfo::class.java)?.vipInfo?.expirationTime?.time.let {
            (it ?: 0L) - System.currentTimeMillis() > 0
        }
    }

    /**
     * Set by orderCallback on a successful order and cleared at the start of queryPayResult;
     * onAlipayResult reads its orderId, so a result arriving after it was cleared starts no poll.
     */
    var orderData: OrderData? = null

    /**
     * Linear scan by title that returns true when no item has that title yet; init uses it so each
     * title appears at most once.
     */
    private fun notContains(list: List<PayMethodItem>, title: String): Boolean {
        var index = -1
        for (i in list.indices) {
            if (list[i].title == title) {
                index = i
                break
            }
        }
        return index == -1
    }

    /**
     * Walks supportedPayMethods in server order and keeps a method only when its support flag is
     * exactly true. Because items are deduplicated by title, the first enabled method for a title
     * wins: with ALIPAY then XunhuPay-ALIPAY both enabled, only the ALIPAY item is kept. discount
     * is true when maxDiscountRatio is above zero, and null counts as 0.
     */
    private fun init(universal: AppUniversal) {
        this.universal = universal
        val list = ArrayList<PayMethodItem>()
        universal.supportedPayMethods?.forEach {
            val discount = (it.maxDiscountRatio ?: 0F) > 0
            when (it.payMethod) {
                "CDKEYPAY" -> {
                    if (universal.supportCDKeyPay == true && notContains(list, "卡密")) {
                        list.add(PayMethodItem(it.payMethod!!, discount, "卡密", R.drawable.cdkey_pay))
                    }
                }
                "WXPAY" -> {
                    try {
                        if (universal.supportWXPay == true && notContains(list, "微信")) {
                            list.add(PayMethodItem(it.payMethod!!, discount, "微信", R.drawable.ic_wxpay))
                        }
                    } catch (t: Throwable) {
                        Logger.e("PayViewModel", "未依赖微信SDK")
                    }
                }
                "ALIPAY" -> {
                    try {
                        // Probes whether the Alipay SDK class is on the classpath; when it is
                        // absent, Class.forName throws and the item is skipped with a log line.
                        Class.forName("com.alipay.sdk.app.PayTask")
                        if (universal.supportAliPay == true && notContains(list, "支付宝")) {
                            list.add(PayMethodItem(it.payMethod!!, discount, "支付宝", R.drawable.ic_alipay))
                        }
                    } catch (t: Throwable) {
                        Logger.e("PayViewModel", "未依赖支付宝SDK")
                    }
                }
                "XunhuPay-ALIPAY" -> {
                    if (universal.supportXunhuPayAliPay == true && notContains(list, "支付宝")) {
                        list.add(PayMethodItem(it.payMethod!!, discount, "支付宝", R.drawable.ic_alipay))
                    }
                }
                "YunGouOS-WXPAY" -> {
                    if (universal.supportYunGouOSWXPay == true && notContains(list, "微信")) {
                        list.add(PayMethodItem(it.payMethod!!, discount, "微信", R.drawable.ic_wxpay))
                    }
                }
                "YunGouOS-ALIPAY" -> {
                    try {
                        Class.forName("com.alipay.sdk.app.PayTask")
                        if (universal.supportYunGouOSAliPay == true && notContains(list, "支付宝")) {
                            list.add(PayMethodItem(it.payMethod!!, discount, "支付宝", R.drawable.ic_alipay))
                        }
                    } catch (t: Throwable) {
                        Logger.e("PayViewModel", "未依赖支付宝SDK")
                    }
                }
            }
        }
        // The first kept item is preselected. With an empty list, payMethodItems keeps its
        // previous value, and placeOrder returns early while nothing is checked.
        if (list.isNotEmpty()) {
            list[0].checked = true
            payMethodItems.value = list
        }
    }

    private fun isAlipayInstalled(context: Context): Boolean {
        // True when some installed activity can handle the alipays scheme URI.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return intent.resolveActivity(context.packageManager) != null
    }

    private fun isWXInstalled(context: Context): Boolean {
        return SystemUtils.isAppInstalled(context, "com.tencent.mm")
    }

    /**
     * Returns without feedback when no goods or no payment method is checked. The Alipay install
     * check covers only ALIPAY and YunGouOS-ALIPAY, which go through the in-app SDK; an
     * Alipay-titled XunhuPay-ALIPAY item skips it. The WeChat check applies to both WeChat-titled
     * methods.
     */
    fun placeOrder(activity: Activity) {
        val goods = goodsList.value?.firstOrNull { it.checked } ?: return
        val pm = payMethodItems.value?.firstOrNull { it.checked } ?: return
        if (pm.title == "支付宝" && !isAlipayInstalled(activity) &&
            (pm.method == "ALIPAY" || pm.method == "YunGouOS-ALIPAY")) {
            ToastUtils.showShort("手机未安装支付宝，请选择其他支付方式")
            return
        }
        if (pm.title == "微信" && !isWXInstalled(activity)) {
            ToastUtils.showShort("手机未安装微信，请选择其他支付方式")
            return
        }
        // Stored before any request so that orderCallback can reach the activity when the server
        // answers.
        weakActivity = WeakReference(activity)
        when (pm.method) {
            "ALIPAY" -> {
                // Every server-order branch resets both poll counters, marks paying, then calls
                // the matching API with the goods id, 1 as second argument, and the shared
                // orderCallback.
                queryCount = 0
                queryFailCount = 0
                paying.value = true
                Api.instance().placeOrderByAlipay(goods.goodsId!!, 1, orderCallback)
            }
            "WXPAY" -> {
                queryCount = 0
                queryFailCount = 0
                paying.value = true
                Api.instance().placeOrderByWXPay(goods.goodsId!!, 1, orderCallback)
            }
            "XunhuPay-ALIPAY" -> {
                queryCount = 0
                queryFailCount = 0
                paying.value = true
                Api.instance().placeOrderByXunhuAlipay(goods.goodsId!!, 1, orderCallback)
            }
            "YunGouOS-WXPAY" -> {
                queryCount = 0
                queryFailCount = 0
                paying.value = true
                Api.instance().placeOrderByYunGouOSWXPay(goods.goodsId!!, 1, orderCallback)
            }
            "YunGouOS-ALIPAY" -> {
                queryCount = 0
                queryFailCount = 0
                paying.value = true
                Api.instance().placeOrderByYunGouOSAlipay(goods.goodsId!!, 1, orderCallback)
            }
            "CDKEYPAY" -> {
                // CDKEY purchase places no server order: it opens the goods' cdkeyDetailUrl in
                // whatever app handles the URI. An empty URL, or a startActivity failure such as
                // no handler, only shows a toast.
                if (goods.cdkeyDetailUrl.isNullOrEmpty()) {
                    ToastUtils.showShort("暂未上架，请选择其他套餐")
                    return
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(goods.cdkeyDetailUrl!!)
                runCatching {
                    activity.startActivity(intent)
                }.onFailure {
                    ToastUtils.showShort("下单失败")
                }
            }
        }
    }

    /**
     * Dispatches on the payMethod returned in the order, not on the current selection. Both SDK
     * methods go through doPayByAliOrWX. The two H5 methods also need a non-empty returnUrl, and
     * only isH5 == true raises their event. On a failed response, a msg containing the frequency
     * keyword gets its own toast; any other failure is logged and reported as an unsupported
     * method.
     */
    private val orderCallback = object : RespDataCallback<OrderData> {

        override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) {
            // When the activity is gone the response is dropped without changing paying.
            val activity = weakActivity?.get() ?: return
            if (success && data != null) {
                orderData = data
                when (data.payMethod) {
                    "ALIPAY", "WXPAY" -> {
                        doPayByAliOrWX(activity, data)
                    }
                    "XunhuPay-ALIPAY", "YunGouOS-WXPAY" -> {
                        if (data.paymentData.isNullOrEmpty() || data.returnUrl.isNullOrEmpty()
                            || data.orderId.isNullOrEmpty()
                        ) {
                            paying.value = false
                            ToastUtils.showShort("下单失败")
                            return
                        }
                        if (data.payMethod == "YunGouOS-WXPAY") {
                            if (data.isH5 == true) {
                                requestYunGouOSWXH5Pay.value = Event(Unit)
                            } else {
                                paying.value = false
                                ToastUtils.showShort("不支持的支付方式")
                            }
                        } else {
                            if (data.isH5 == true) {
                                requestXunhuAlipayH5Pay.value = Event(Unit)
                            } else {
                                paying.value = false
                                ToastUtils.showShort("不支持的支付方式")
                            }
                        }
                    }
                    "YunGouOS-ALIPAY" -> {
                        doPayByAliOrWX(activity, data)
                    }
                    else -> {
                        paying.value = false
                        ToastUtils.showShort("不支持的支付方式")
                    }
                }
            } else {
                when {
                    msg.contains("频繁") -> {
                        paying.value = false
                        ToastUtils.showShort("请勿频繁发起并取消支付")
                    }
                    else -> {
                        Logger.e("PayViewModel", "订单生成失败，$msg")
                        paying.value = false
                        ToastUtils.showShort("当前支付方式暂不支持，请使用其他支付方式")
                    }
                }
            }
        }
    }

    /**
     * Both SDK paths need non-empty paymentData and orderId. ALIPAY and YunGouOS-ALIPAY share
     * payWithAli, and only WXPAY goes to payWithWX.
     */
    private fun doPayByAliOrWX(activity: Activity, data: OrderData) {
        if (data.paymentData.isNullOrEmpty() || data.orderId.isNullOrEmpty()) {
            ToastUtils.showShort("下单失败")
            paying.value = false
            return
        }
        when(data.payMethod) {
            "ALIPAY", "YunGouOS-ALIPAY" -> payWithAli(activity, data)
            "WXPAY" -> payWithWX(activity, data)
            else -> {
                ToastUtils.showShort("下单失败")
                paying.value = false
            }
        }
    }

    /**
     * Reaches PayTask by reflection, so this code links without the Alipay SDK. It calls
     * PayTask(activity).payV2(paymentData, true) on the executor because the call blocks. Any
     * exception, including a missing class, is reported as an empty status, which lands in
     * onAlipayResult's else branch.
     */
    private fun payWithAli(activity: Activity, data: OrderData) {
        executor.execute {
            try {
                val cls = Class.forName("com.alipay.sdk.app.PayTask")
                //获得构造函数
                val constructor = cls.getConstructor(Activity::class.java)
                val payTask = constructor.newInstance(activity)
                val payV2 = cls.getMethod("payV2", String::class.java, Boolean::class.java)
                val result = payV2.invoke(payTask, data.paymentData!!, true)
                val aliPayResult = AliPayResult(result as Map<String, String>)
                onAlipayResult(aliPayResult.resultStatus)
            } catch (ex: Throwable) {
                onAlipayResult("")
            }
        }
    }

    /**
     * Called on an executor thread, so paying is cleared with postValue. Only "9000" starts
     * polling via queryPayResult; every other status logs and shows a toast. When orderData was
     * already cleared, nothing happens beyond clearing paying.
     */
    private fun onAlipayResult(resultStatus: String) {
        paying.postValue(false)
        orderData?.orderId?.also {
            when (resultStatus) {
                "9000" -> {
                    queryPayResult(it)
                }
                "4000" -> {
                    Logger.e("PayViewModel", "订单支付失败")
                    ToastUtils.showShort("支付失败")
                }
                "5000" -> {
                    Logger.e("PayViewModel", "订单支付失败，重复请求")
                    ToastUtils.showShort("支付失败")
                }
                "6001" -> {
                    Logger.e("PayViewModel", "订单支付失败，用户取消")
                    ToastUtils.showShort("付款已取消")
                }
                "6002" -> {
                    Logger.e("PayViewModel", "订单支付失败，网络错误")
                    ToastUtils.showShort("支付失败")
                }
                "其它" -> {
                    Logger.e("PayViewModel", "订单支付失败，其它支付错误")
                    ToastUtils.showShort("支付失败")
                }
                else -> {
                    Logger.e("PayViewModel", "订单支付失败，未知错误")
                    ToastUtils.showShort("支付失败")
                }
            }
        }
    }

    /**
     * Parses paymentData as JSON into WXPayOrderResult and copies its fields into the PayReq.
     * activeOrderId is set before anything can fail and reset on each failure path.
     */
    private fun payWithWX(activity: Activity, data: OrderData) {
        activeOrderId = data.orderId!!
        try {
            val result = Api.gson().fromJson(data.paymentData!!, WXPayOrderResult::class.java)
            val wxApi = WXAPIFactory.createWXAPI(activity, result.appId)
            val req = PayReq()
            req.appId = result.appId
            req.partnerId = result.partnerId
            req.prepayId = result.prepayId
            req.packageValue = result.packageValue
            req.nonceStr = result.nonceStr
            req.timeStamp = result.timeStamp
            req.sign = result.sign

            //如果没配置WXEntryActivity，使用WXEventActivity接收回调
            try {
                // Looks for a WXEntryActivity in the app's wxapi package; if that class is
                // missing, request options route the WeChat callback to WXEventActivity instead.
                Class.forName("${activity.packageName}.wxapi.WXEntryActivity")
            } catch (t: Throwable) {
                Logger.e("OpenVipViewModel", "未配置${activity.packageName}.wxapi.WXEntryActivity，使用${WXEventActivity::class.java.name}")
                val options = PayReq.Options()
                options.callbackFlags = 0
                options.callbackClassName = WXEventActivity::class.java.name
                req.options = options
            }

            // sendReq returning true only means the request was handed to WeChat, so paying is
            // left true here.
            if (wxApi.sendReq(req)) {
                Logger.d("PayViewModel", "微信支付调起成功。原始数据：${data.paymentData}")
            } else {
                paying.value = false
                activeOrderId = ""
                ToastUtils.showShort("付款失败")
                Logger.e("PayViewModel", "微信支付调起失败，原始数据：${data.paymentData}，反序列化后：${Api.gson().toJson(result)}")
            }
        } catch (ex: Exception) {
            activeOrderId = ""
            paying.value = false
            Logger.e("PayViewModel", "微信支付数据解析异常：${ex.message}，原始数据：${data.paymentData}")
            ToastUtils.showShort("支付失败")
        }
    }

    /**
     * Chains two requests: goods are fetched only after the app settings arrive and init has built
     * the payment methods. A null settings result raises initFailed, and the goods are never
     * requested.
     */
    override fun onCreate(owner: LifecycleOwner) {
        loading.value = true
        //先获取通用信息
        Api.instance().queryInitData(true, false, object : RespDataCallback<AppUniversal> {
            override fun onResponse(success: Boolean, code: Int, msg: String, universal: AppUniversal?) {
                if (universal != null) {
                    init(universal)
                    //再获取套餐信息
                    Api.instance().getAppGoods(object : RespDataCallback<List<AppGoods>> {

                        override fun onResponse(success: Boolean, code: Int, msg: String, list: List<AppGoods>?) {
                            // loading is cleared whatever the outcome. A null list leaves
                            // goodsList unchanged; otherwise the first recommended goods, or
                            // failing that the first one, is preselected.
                            loading.value = false
                            initialized.value = true
                            if (list != null) {
                                if (list.isNotEmpty()) {
                                    (list.firstOrNull { it.recommend == true } ?: list[0]).checked = true
                                }
                                goodsList.value = list
                            }
                            if (!success) {
                                ToastUtils.showShort("VIP套餐获取失败")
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
     * Requires cdkey to hold a value. On activation success it requests user info with true before
     * clearing loading, and shows the success toast whatever that request returns; on failure it
     * shows the server message.
     */
    fun activeCDKey() {
        loading.value = true
        Api.instance().activeCDKey(cdkey.value!!, object : RespCallback {

            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    Api.instance().getUserInfo(true, object : RespDataCallback<UserDetailInfo> {

                        override fun onResponse(
                            success: Boolean,
                            code: Int,
                            msg: String,
                            info: UserDetailInfo?
                        ) {
                            loading.value = false
                            ToastUtils.showShort("激活成功")
                        }
                    })
                } else {
                    loading.value = false
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    /**
     * Clears orderData so a late Alipay result cannot start a second poll, and uses postValue
     * because it also runs on executor threads. SUCCESS refreshes user info and then raises
     * paySuccess. CLOSED, REFUNDED and NOT_EXIST stop with a toast. UNPAID re-polls after 1 s
     * while queryCount is below 10. A failed request, an unknown status, or UNPAID past the cap
     * goes to onQueryFail.
     */
    fun queryPayResult(orderId: String) {
        orderData = null
        queryingResult.postValue(true)
        Api.instance().queryOrderStatus(orderId, object : RespDataCallback<String> {

            override fun onResponse(success: Boolean, code: Int, msg: String, status: String?) {
                if (success) {
                    when (status) {
                        "SUCCESS" -> {
                            checkPayResultByQueryUserInfo { paySuccess.value = Event(Unit) }
                            return
                        }
                        "UNPAID" -> {
                            // Worked case, with every answer UNPAID: the first query plus 10
                            // re-polls make 11 queries, then three 3 s retries through onQueryFail
                            // make 14. That is about 19 s of sleeping before the fallback
                            // user-info check.
                            if (queryCount < 10) {
                                executor.execute {
                                    Thread.sleep(1000)
                                    queryCount++
                                    queryPayResult(orderId)
                                }
                                return
                            }
                        }
                        "CLOSED" -> {
                            queryingResult.value = false
                            ToastUtils.showShort("订单已关闭")
                            return
                        }
                        "REFUNDED" -> {
                            queryingResult.value = false
                            ToastUtils.showShort("订单已退款")
                            return
                        }
                        "NOT_EXIST" -> {
                            queryingResult.value = false
                            ToastUtils.showShort("订单不存在")
                            return
                        }
                    }
                }
                onQueryFail(orderId)
            }
        })
    }

    //重试3次，每次间隔3s
    private fun onQueryFail(orderId: String) {
        // After the third retry it gives up: it clears activeOrderId and refreshes user info.
        // payResultQueryFail is raised whether that refresh succeeds, through the runnable, or
        // fails, through checkPayResultByQueryUserInfo itself.
        if (queryFailCount >= 3) {
            activeOrderId = ""
            queryingResult.value = false
            Logger.e("PayViewModel", "支付结果查询次数已达上限")
            checkPayResultByQueryUserInfo {
                payResultQueryFail.value = Event(Unit)
            }
        } else {
            executor.execute {
                Thread.sleep(3000)
                queryFailCount++
                queryPayResult(orderId)
            }
        }
    }

    /**
     * Requests user info with true, always clears queryingResult, and runs runnable only when the
     * request succeeds; otherwise it raises payResultQueryFail.
     */
    private fun checkPayResultByQueryUserInfo(runnable: Runnable) {
        Api.instance().getUserInfo(true, object : RespDataCallback<UserDetailInfo> {

            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                info: UserDetailInfo?
            ) {
                queryingResult.value = false
                if (success) {
                    runnable.run()
                } else {
                    payResultQueryFail.value = Event(Unit)
                }
            }
        })
    }

    /**
     * Writes only when the index changes, so observers are not re-notified for the same tab; a
     * null current value counts as a change.
     */
    fun checkTab(index: Int) {
        if (checkedIndex.value == null || checkedIndex.value!! != index) {
            checkedIndex.value = index
        }
    }
}
