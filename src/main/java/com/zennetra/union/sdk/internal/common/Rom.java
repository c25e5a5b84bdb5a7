/*
 * Guesses whether the device is rooted from two signals: a build tagged with test keys, or a file
 * that exists at any of a fixed list of su locations.
 */
package com.zennetra.union.sdk.internal.common;

import android.os.Build;

import java.io.File;

/**
 * 系统 ROM 的信息。
 */
public class Rom {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    /**
     * 系统用测试签名构建，或者能找到 su 程序，就算已 root。
     */
    public static boolean isRoot() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // Stops at the first path that exists.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
