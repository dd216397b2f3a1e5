/*
 * Receives the callback intent from the Douyin SDK and hands it to the SDK's handler with this
 * activity as the listener. Any authorization response is passed to EventBus subscribers as a
 * DouYinAuthResult, and the activity then closes. The activity also finishes on an error intent,
 * but requests and other response types are ignored and leave it open.
 */
package cn.wandersnail.internal.uicommon.douyinapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.wandersnail.internal.entity.DouYinAuthResult
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import org.greenrobot.eventbus.EventBus

/**
 * 必须有这个Activity且名称为douyinapi.DouYinEntryActivity，否则回调获取不到
 */
class DouYinEntryActivity : Activity(), IApiEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DouYinOpenApiFactory.create(this).handleIntent(intent, this)
    }

    override fun onErrorIntent(intent: Intent?) {
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // 类型2为授权结果
        if (resp != null && resp.type == 2) {
            // The cast relies on the type check above; DouYinLogin.onAuthResult subscribes to this
            // event.
            EventBus.getDefault().post(DouYinAuthResult(resp as Authorization.Response))
            finish()
        }
    }
}
