// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// the events of an ad; override those needed.
package org.nordaren.easyads;

import org.nordaren.easyads.base.IAd;

public class SimpleAdListener {
    public void onCreate(IAd ad) {
    }

    public void onLoadFail(IAd ad) {
    }

    public void onRenderSuccess(IAd ad) {
    }

    public void onRenderFail(IAd ad) {
    }

    public void onShow(IAd ad) {
    }

    public void onClose(IAd ad) {
    }

    public void onDislike(IAd ad, String reason) {
    }
}
