/*
 * Reads typed values from the app's manifest meta-data bundle, and the version name, version code
 * and label from the package info. Each typed reader goes through readMetaData, which yields null
 * when the context, application info, bundle or key is missing, and the reader then turns null
 * into its DEFAULT_ constant. The package getters catch NameNotFoundException and return null, or
 * -1 for the version code.
 */
package com.zennetra.core.basics.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zennetra.core.basics.Preconditions;

/**
 * 清单读取
 */
public class MetaDataHelper {
    public static final boolean DEFAULT_BOOLEAN = false;
    public static final double DEFAULT_DOUBLE = .0D;
    public static final int DEFAULT_INT = -1;
    public static final long DEFAULT_LONG = -1L;
    public static final String DEFAULT_STRING = "";

    public static boolean readBooleanMetaData(Context context, String name) throws PackageManager.NameNotFoundException {
        final Object value = readMetaData(context, name);
        // A key that holds a value of another type makes the cast throw ClassCastException rather
        // than return the default.
        return value == null ? DEFAULT_BOOLEAN : (boolean) value;
    }

    /**
     * The manifest stores a decimal value as a Float.
     */
    public static double readDoubleMetaData(Context context, String name) throws PackageManager.NameNotFoundException {
        final Object value = readMetaData(context, name);
        return value == null ? DEFAULT_DOUBLE : (float) value;
    }

    /**
     * The manifest stores a whole number as an Integer.
     */
    public static long readLongMetaData(Context context, String name) throws PackageManager.NameNotFoundException {
        final Object value = readMetaData(context, name);
        // A stored -1 reads the same as a missing key, because DEFAULT_LONG is also -1.
        return value == null ? DEFAULT_LONG : (int) value;
    }

    public static int readIntMetaData(Context context, String name) throws PackageManager.NameNotFoundException {
        final Object value = readMetaData(context, name);
        // A stored -1 reads the same as a missing key, because DEFAULT_INT is also -1.
        return value == null ? DEFAULT_INT : (int) value;
    }

    public static String readStringMetaData(Context context, String name) throws PackageManager.NameNotFoundException {
        final Object value = readMetaData(context, name);
        return value == null ? DEFAULT_STRING : (String) value;
    }

    public static String getAppVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Matches DEFAULT_INT, so callers can test one sentinel for both kinds of failure.
            return -1;
        }
    }

    public static String getAppName(Context context) {
        try {
            // The label is resolved through the package manager, so a label given as a string
            // resource comes back as its text.
            return packageInfo(context).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    private static Object readMetaData(Context context, String name) throws PackageManager.NameNotFoundException {
        final ApplicationInfo info = appInfo(context);
        // Null info only happens for a null context; returning null turns that case into the
        // reader's default instead of a NullPointerException.
        if (Preconditions.isNull(info)) {
            return null;
        }
        Bundle bundle = info.metaData;
        if (Preconditions.isNull(bundle)) {
            return null;
        }
        if (bundle.containsKey(name)) {
            return bundle.get(name);
        }
        return null;
    }

    private static ApplicationInfo appInfo(Context context) throws PackageManager.NameNotFoundException {
        if (Preconditions.isNull(context)) {
            return null;
        }
        // GET_META_DATA is needed for metaData to be filled; without it the bundle is null and
        // every reader returns its default.
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    }
}
