// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// the events of a reward ad.
package org.nordaren.easyads;

import org.nordaren.easyads.base.IAd;

public interface RewardAdListener {
    void onCreate(IAd ad);

    void onLoadFail(IAd ad);

    void onRewardArrived(IAd ad);

    void onSkip(IAd ad);

    void onVideoError(IAd ad);
}
