// Stand-in for the Xiaomi ad mediation SDK's reward video loader (com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo).
// load answers on the main thread: an ad for a non-empty slot id, an MMAdError otherwise.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    private static final int ERROR_NO_SLOT_ID = -1;

    private final String mSlotId;

    public MMAdRewardVideo(Context context, String slotId) {
        mSlotId = slotId;
    }

    /**
     * Nothing to prepare here.
     */
    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        boolean valid = mSlotId != null && !mSlotId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
            } else {
                listener.onRewardVideoAdLoadError(new MMAdError(ERROR_NO_SLOT_ID, "", "广告位 id 为空"));
            }
        });
    }

    public interface RewardVideoAdListener {

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
