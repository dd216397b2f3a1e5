// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// how to show a reward ad.
package org.nordaren.easyads.option;

import org.nordaren.easyads.LoadingMask;
import org.nordaren.easyads.RewardAdListener;

public class RewardAdOption {
    public RewardAdListener listener;
    public LoadingMask loadingMask;
    public boolean forceShow;
    public boolean ignoreLimit;
}
