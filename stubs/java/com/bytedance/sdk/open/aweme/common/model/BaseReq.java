package com.bytedance.sdk.open.aweme.common.model;

/**
 * Stand-in for the DouYin open SDK, see {@link com.bytedance.sdk.open.douyin.DouYinOpenApiFactory}: a
 * request to the DouYin app.
 */
public class BaseReq {
}
