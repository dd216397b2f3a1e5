// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// the loading indicator an option may carry (the stand-in loads nothing and never shows it).
package org.nordaren.easyads;

public interface LoadingMask {
    void show();

    void dismiss();
}
