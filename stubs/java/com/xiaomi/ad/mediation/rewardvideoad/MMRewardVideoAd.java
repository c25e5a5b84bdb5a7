// Stand-in for the Xiaomi ad mediation SDK's loaded reward video (com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd).
// showAd plays the ad through on the main thread: shown, video complete, reward, closed. An ad plays once; a second
// showAd answers onAdError. A caller may have the next ad shown closed by the user before its video ends, once
// (shown, closed; no reward).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    private static final int ERROR_ALREADY_SHOWN = -2;

    private static boolean sCloseNextEarly;

    private RewardVideoAdInteractionListener mListener;
    private boolean isShown;

    MMRewardVideoAd() {
    }

    /**
     * The user closes the next ad shown before its video ends; only that one.
     */
    public static synchronized void closeNextEarly() {
        sCloseNextEarly = true;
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
        boolean closedEarly;
        synchronized (MMRewardVideoAd.class) {
            closedEarly = sCloseNextEarly;
            sCloseNextEarly = false;
        }
        handler.post(() -> listener.onAdShown(this));
        if (!closedEarly) {
            handler.post(() -> listener.onAdVideoComplete(this));
            handler.post(() -> listener.onAdReward(this, new MMAdReward()));
        }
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
