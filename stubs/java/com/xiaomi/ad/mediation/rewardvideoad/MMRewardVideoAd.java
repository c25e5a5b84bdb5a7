// Stand-in for the Xiaomi ad mediation SDK's loaded reward video (com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd).
// showAd plays the ad through on the main thread: shown, video complete, reward, closed. An ad plays once; a second
// showAd answers onAdError.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    private static final int ERROR_ALREADY_SHOWN = -2;

    private RewardVideoAdInteractionListener mListener;
    private boolean isShown;

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        RewardVideoAdInteractionListener listener = mListener;
        if (isShown) {
            handler.post(() -> listener.onAdError(this, new MMAdError(ERROR_ALREADY_SHOWN, "", "广告已展示过")));
            return;
        }
        isShown = true;
        handler.post(() -> listener.onAdShown(this));
        handler.post(() -> listener.onAdVideoComplete(this));
        handler.post(() -> listener.onAdReward(this, new MMAdReward()));
        handler.post(() -> listener.onAdClosed(this));
    }

    public interface RewardVideoAdInteractionListener {

        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
