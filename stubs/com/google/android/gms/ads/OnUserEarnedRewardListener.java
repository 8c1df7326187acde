// Stand-in for the Google Mobile Ads SDK interface OnUserEarnedRewardListener.
package com.google.android.gms.ads;

import d.b.b.a.a.k.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
