// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// how to show a splash ad, and what to do when it is over.
package org.nordaren.easyads.option;

import androidx.core.util.Consumer;

import org.nordaren.easyads.SimpleAdListener;

public class SplashAdOption {
    public SimpleAdListener listener;
    /** px */
    public int height;
    private Consumer<Boolean> onFinish;

    /** Called with true when an ad was shown, false when none was. */
    public void setOnFinish(Consumer<Boolean> onFinish) {
        this.onFinish = onFinish;
    }

    public void onFinish(boolean shown) {
        if (onFinish != null) {
            onFinish.accept(shown);
        }
    }
}
