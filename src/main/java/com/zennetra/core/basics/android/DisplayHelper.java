package com.zennetra.core.basics.android;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

/**
 * 显示相关
 */
public class DisplayHelper {

    /**
     * 刘海屏：API 28 起让窗口布局延伸到短边的刘海区域，更低版本不做处理。
     */
    public static void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Rounded to the nearest pixel with the screen density, so 340 dp gives 680 px at density 2.0.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }
}
