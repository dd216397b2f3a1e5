// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// how to show a full-screen video ad.
package org.nordaren.easyads.option;

import org.nordaren.easyads.LoadingMask;
import org.nordaren.easyads.SimpleAdListener;

public class FullVideoAdOption {
    public SimpleAdListener listener;
    public LoadingMask loadingMask;
    /** Only load: the ad is shown by IAd.show() later. */
    public boolean loadOnly;
    private boolean vertical;

    public void setListener(SimpleAdListener listener) {
        this.listener = listener;
    }

    public void setLoadingMask(LoadingMask loadingMask) {
        this.loadingMask = loadingMask;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
