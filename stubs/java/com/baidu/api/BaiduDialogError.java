package com.baidu.api;

/**
 * Stand-in for the Baidu OAuth SDK, see {@link Baidu}: the authorisation page failed.
 */
public class BaiduDialogError extends Throwable {
    private final int errorCode;
    private final String failingUrl;

    public BaiduDialogError(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFailingUrl() {
        return failingUrl;
    }
}
