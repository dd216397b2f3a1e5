package com.baidu.api;

/**
 * Stand-in for the Baidu OAuth SDK, see {@link Baidu}: a failed request.
 */
public class BaiduException extends Exception {
    public BaiduException(String errorDesp) {
        super(errorDesp);
    }

    public String getErrorDesp() {
        return getMessage();
    }
}
