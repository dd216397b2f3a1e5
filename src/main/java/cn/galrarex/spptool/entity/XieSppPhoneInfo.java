/*
 * Mutable holder for three nullable strings, imei, mac and oaid. Each getter returns the reference
 * its setter last stored, or null if that setter was never called.
 */
package cn.galrarex.spptool.entity;

import org.jetbrains.annotations.Nullable;

public final class XieSppPhoneInfo {
    @Nullable
    private String imei;
    @Nullable
    private String mac;
    @Nullable
    private String oaid;

    @Nullable
    public final String getImei() {
        return imei;
    }

    @Nullable
    public final String getMac() {
        return mac;
    }

    @Nullable
    public final String getOaid() {
        return oaid;
    }

    public final void setImei(@Nullable String imei) {
        this.imei = imei;
    }

    public final void setMac(@Nullable String mac) {
        this.mac = mac;
    }

    public final void setOaid(@Nullable String oaid) {
        this.oaid = oaid;
    }
}
