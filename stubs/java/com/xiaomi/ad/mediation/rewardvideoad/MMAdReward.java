// Stand-in for the Xiaomi ad mediation SDK's reward value (com.xiaomi.ad.mediation.rewardvideoad.MMAdReward),
// handed to onAdReward once a reward video has played through. The project reads none of its members.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {

    MMAdReward() {
    }
}
