package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ sign-in SDK, see {@link com.tencent.tauth.Tencent}: the signed-in user's
 * unionid, which needs a valid session.
 */
public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        // Fails even with a valid session, unlike the QQ SDK.
        listener.onError(new UiError(-1, "获取unionid失败", token.isSessionValid() ? "QQ sign-in is not available here" : "no session"));
    }
}
