package com.bytedance.sdk.open.douyin;

/**
 * Stand-in for the DouYin open SDK, see {@link DouYinOpenApiFactory}: the app's client key.
 */
public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
