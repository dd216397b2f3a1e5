package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ sign-in SDK, see {@link com.tencent.tauth.Tencent}: the signed-in user's
 * profile, which needs a valid session.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        // Fails even with a valid session, unlike the QQ SDK.
        listener.onError(new UiError(-1, "获取用户信息失败", token.isSessionValid() ? "QQ sign-in is not available here" : "no session"));
    }
}
