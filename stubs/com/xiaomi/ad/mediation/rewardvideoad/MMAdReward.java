/*
 * Stand-in for the Xiaomi ad mediation SDK's reward of a played reward video.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public boolean isValid;
}
