/*
 * Reads this app's installed version name through the activity's package manager, returning an
 * empty string when the lookup fails.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.pm.PackageManager;

public class CocosUtils {

    /**
     * 已安装客户端的版本名, 取不到时为 ""
     */
    public static String versionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
