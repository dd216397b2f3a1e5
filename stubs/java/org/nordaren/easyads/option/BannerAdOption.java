// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// how to show a banner ad.
package org.nordaren.easyads.option;

import org.nordaren.easyads.SimpleAdListener;

public class BannerAdOption {
    public SimpleAdListener listener;
}
