package cn.galrarex.spptool.entity;

import cn.wandersnail.internal.api.entity.resp.AdData2;
import cn.wandersnail.internal.api.entity.resp.AppUniversal;

import annotations.Nullable2;

/**
 * Mutable holder for ad data and shared app settings; either field may be null until it is set.
 */
public final class AppConfig {
    @Nullable2
    private AdData2 adData;

    @Nullable2
    private AppUniversal universal;

    @Nullable2
    public final AdData2 getAdData() {
        return adData;
    }

    @Nullable2
    public final AppUniversal getUniversal() {
        return universal;
    }

    public final void setAdData(@Nullable2 AdData2 adData) {
        this.adData = adData;
    }

    public final void setUniversal(@Nullable2 AppUniversal universal) {
        this.universal = universal;
    }
}
