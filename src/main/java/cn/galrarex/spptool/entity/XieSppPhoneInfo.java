package cn.galrarex.spptool.entity;

import annotations.Nullable2;

/**
 * Mutable holder for device identifiers; every field may be null and values are stored as given,
 * without any checks.
 */
public final class XieSppPhoneInfo {
    @Nullable2
    private String imei;
    @Nullable2
    private String mac;
    @Nullable2
    private String oaid;

    @Nullable2
    public final String getImei() {
        return imei;
    }

    @Nullable2
    public final String getMac() {
        return mac;
    }

    @Nullable2
    public final String getOaid() {
        return oaid;
    }

    public final void setImei(@Nullable2 String imei) {
        this.imei = imei;
    }

    public final void setMac(@Nullable2 String mac) {
        this.mac = mac;
    }

    public final void setOaid(@Nullable2 String oaid) {
        this.oaid = oaid;
    }
}
