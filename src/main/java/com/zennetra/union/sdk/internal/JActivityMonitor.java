/*
 * Tracks activity lifecycle events for the whole app, as a single instance registered with the
 * Application. It remembers the most recent activity and counts activities that are started but
 * not yet stopped. When that count falls to zero it marks the app as in the background. The next
 * resume while the count is above zero marks it as in the foreground again, and both changes are
 * logged.
 */
package com.zennetra.union.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zennetra.union.sdk.internal.common.log.JLogger;
import com.zennetra.union.sdk.internal.utils.UnionResHelper;

/**
 * Activity生命周期监听器
 */
public class JActivityMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it counts the activities
     * currently visible.
     */
    private int mActivityCount = 0;
    private Application mApplication;
    private Activity mTopActivity;
    private boolean inBackground = false;


    /**
     * The holder class is loaded on the first get(), which creates the single instance lazily and
     * without locking.
     */
    private static class Holder {
        private static final JActivityMonitor INSTANCE = new JActivityMonitor();
    }

    private JActivityMonitor() {
    }

    public static JActivityMonitor get() {
        return Holder.INSTANCE;
    }

    /**
     * Must run before getApplication, getAppContext or the network helpers are used, because until
     * then the application is null. Resource lookup is set up before the config is loaded, and
     * logging is enabled from that config afterwards.
     */
    public void initialize(Application application) {
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(this);
        // 相关初始化
        UnionResHelper.init(mApplication);
        JYSdkConfig.loadSdkConfig();
        JLogger.setDebug(JYSdkConfig.getSdkConfig().isLoggable());
    }

    public Application getApplication() {
        return mApplication;
    }

    public Context getAppContext() {
        if (mApplication == null) {
            return null;
        }
        return mApplication.getApplicationContext();
    }

    public Activity getTopActivity() {
        return mTopActivity;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on create, start and resume, so it points at the activity most recently moved
        // through any of those steps, not always at the one on screen.
        mTopActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mTopActivity = activity;

        mActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = activity;

        // A resume with nothing counted as started cannot mark a return to the foreground.
        if (mActivityCount == 0) {
            return;
        }
        if (inBackground) {
            inBackground = false;
            backToFront();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is lowered before the check, so only the stop of the last visible activity
        // marks the app as in the background.
        if (--mActivityCount == 0) {
            inBackground = true;
            backToBackground();
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void backToFront() {
        JLogger.info("回到前台");
    }

    private void backToBackground() {
        JLogger.info("回到后台");
    }

}
