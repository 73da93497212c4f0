package com.google.android.gms.ads.reward;

/**
 * Stand-in for Play Services Ads' RewardItem, the reward that onRewarded hands over. The app
 * reads nothing from it.
 */
public final class RewardItem {
}
