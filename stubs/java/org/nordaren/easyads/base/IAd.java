// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// one ad, as the listeners hand it over.
package org.nordaren.easyads.base;

public interface IAd {
    boolean isReady();

    void show();

    void destroy();
}
