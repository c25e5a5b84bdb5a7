// Stand-in for the Xiaomi ad mediation SDK's ad request settings (com.xiaomi.ad.mediation.MMAdConfig).
// Only the fields and the setter the project uses; the stand-in keeps them with the request.
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;

    private Activity mRewardVideoActivity;

    public void setRewardVideoActivity(Activity activity) {
        mRewardVideoActivity = activity;
    }
}
