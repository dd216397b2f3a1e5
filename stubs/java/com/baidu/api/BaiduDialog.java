package com.baidu.api;

import android.os.Bundle;

/**
 * Stand-in for the Baidu OAuth SDK, see {@link Baidu}: the authorisation page's listener.
 */
public class BaiduDialog {
    public interface BaiduDialogListener {
        void onComplete(Bundle values);

        void onBaiduException(BaiduException e);

        void onError(BaiduDialogError e);

        void onCancel();
    }
}
