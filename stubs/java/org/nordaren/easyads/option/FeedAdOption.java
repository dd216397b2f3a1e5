// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// how to show a feed ad.
package org.nordaren.easyads.option;

import org.nordaren.easyads.SimpleAdListener;

public class FeedAdOption {
    public SimpleAdListener listener;
    /** px */
    public int width;
    public long loadTimeoutMillis;
}
