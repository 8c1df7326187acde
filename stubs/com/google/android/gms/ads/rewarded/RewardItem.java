// Stand-in for the Google Mobile Ads SDK class RewardItem: the reward a user earned (no members are
// read).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
