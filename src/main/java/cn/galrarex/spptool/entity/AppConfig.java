/*
 * Mutable holder for nullable ad data (AdData2) and universal app settings (AppUniversal). Each
 * getter returns exactly the reference its setter last stored, or null before that, with no
 * checks.
 */
package cn.galrarex.spptool.entity;

import cn.wandersnail.internal.api.entity.resp.AdData2;
import cn.wandersnail.internal.api.entity.resp.AppUniversal;

import org.jetbrains.annotations.Nullable;

public final class AppConfig {
    @Nullable
    private AdData2 adData;

    @Nullable
    private AppUniversal universal;

    @Nullable
    public final AdData2 getAdData() {
        return adData;
    }

    @Nullable
    public final AppUniversal getUniversal() {
        return universal;
    }

    public final void setAdData(@Nullable AdData2 adData) {
        this.adData = adData;
    }

    public final void setUniversal(@Nullable AppUniversal universal) {
        this.universal = universal;
    }
}
