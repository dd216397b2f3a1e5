package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * Stand-in for the DouYin open SDK (a sign-in service, not rebuilt here), with the members its callers
 * use: the API object of an activity, see {@link DouYinOpenApi}.
 */
public class DouYinOpenApiFactory {
    /** @return whether the config names a client key */
    public static boolean init(DouYinOpenConfig config) {
        return config.clientKey != null && !config.clientKey.isEmpty();
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi(activity);
    }
}
