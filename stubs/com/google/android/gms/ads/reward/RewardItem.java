// Stand-in for Google Mobile Ads' reward (AdMob).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
