// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// what the app tells the ad service (MyApp implements it). The stand-in asks only canInit().
package org.nordaren.easyads;

import org.nordaren.easyads.bean.GeoInfo;

public interface EasyAdsConfig {
    String getImei();

    GeoInfo getLocation();

    String getOaid();

    String getMacAddress();

    String getWxOpenId();

    String getWxAppId();

    boolean canInit();

    boolean supportMultiProcess();

    boolean isLogEnabled();

    boolean isDebugMode();

    String getGroMoreLocalConfig(String appId, String sdkVersion);

    String channel();

    String opensdkVer();

    boolean shakable();

    boolean canReadLocation();

    boolean canReadMacAddress();

    boolean canReadAppList();

    boolean canReadPhoneState();

    boolean canUseStorage();

    boolean canUseAndroidId();

    boolean isWxInstalled();

    boolean isPersonalAdsEnabled();

    boolean isProgrammaticAdsEnabled();

    boolean canShowAd();

    Double getCurrencyExRate(String from, String to);
}
