// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK, not available
// as a jar).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
