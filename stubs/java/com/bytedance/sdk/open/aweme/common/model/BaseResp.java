package com.bytedance.sdk.open.aweme.common.model;

/**
 * Stand-in for the DouYin open SDK, see {@link com.bytedance.sdk.open.douyin.DouYinOpenApiFactory}:
 * the DouYin app's answer; error code 0 is success, -2 a cancel.
 */
public class BaseResp {
    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancel() {
        return errorCode == -2;
    }

    public int getType() {
        return 0;
    }
}
