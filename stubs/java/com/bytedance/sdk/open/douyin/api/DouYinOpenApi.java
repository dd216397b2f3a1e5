package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

/**
 * Stand-in for the DouYin open SDK, see {@link com.bytedance.sdk.open.douyin.DouYinOpenApiFactory}. It
 * says whether the DouYin app is installed; no authorisation can be had here, so authorize fails and
 * an incoming intent is handed back as an error.
 */
public class DouYinOpenApi {
    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    public boolean isAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo("com.ss.android.ugc.aweme", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** @return whether the DouYin app was asked to authorise */
    public boolean authorize(Authorization.Request request) {
        // Unlike this stub, the DouYin SDK starts the DouYin app's sign-in here.
        return false;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        handler.onErrorIntent(intent);
        return false;
    }
}
