package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK, see {@link Tencent}: hears the end of a call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
