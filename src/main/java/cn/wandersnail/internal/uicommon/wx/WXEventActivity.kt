/*
 * Receives callbacks from the WeChat open SDK and forwards them over EventBus. onCreate looks up
 * the WeChat app id from the cached AppUniversal response, builds the IWXAPI and hands it the
 * launching intent. onResp then posts a WXPayResult for pay responses or a WXAuthResult for any
 * other type, and closes the activity.
 */
package cn.wandersnail.internal.uicommon.wx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.OpenPlatformInfo
import cn.wandersnail.internal.entity.WXAuthResult
import cn.wandersnail.internal.entity.WXPayResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEventActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    private fun getAppId(): String? {
        // Yields null when the cache has no AppUniversal or no entry for the WeChat platform;
        // otherwise it yields the appKey of the first match.
        return Api.cache().get(AppUniversal::class.java)?.openPlatformApps?.find { it.platform == OpenPlatformInfo.PLATFORM_WEIXIN }?.appKey
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appId = getAppId()
        if (appId == null) {
            Logger.e("WXEventActivity", "微信appid为空")
            finish()
            return
        }
        api = WXAPIFactory.createWXAPI(this, appId)
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is stored so getIntent returns it; api is still null if onCreate returned
        // early.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                //支付
                EventBus.getDefault().post(WXPayResult(resp.errCode))
            } else {
                //授权
                EventBus.getDefault().post(WXAuthResult(resp))
            }
        }
        // Runs even for a null resp, so the activity closes after every callback.
        finish()
    }
}
