package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Baidu OAuth SDK (a sign-in service, not rebuilt here), with the members its callers
 * use. No Baidu authorisation can be had here: authorize ends in the listener's onError, and a request
 * without a session fails.
 */
public class Baidu {
    private static final String AUTHORIZE_URL = "https://openapi.baidu.com/oauth/2.0/authorize";

    public Baidu(String clientId, Context context) {
    }

    public void authorize(Activity activity, boolean isForceLogin, boolean isConfirmLogin, BaiduDialog.BaiduDialogListener listener) {
        // Unlike this stub, the Baidu SDK shows its sign-in page here.
        listener.onError(new BaiduDialogError("授权失败", -1, AUTHORIZE_URL));
    }

    public String request(String url, Bundle parameters, String method) throws BaiduException {
        throw new BaiduException("未授权");
    }
}
