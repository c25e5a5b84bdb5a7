/*
 * Forwards application-level callbacks (base context, create, configuration change and memory) to
 * JoyoSdkWrapper, each after the framework's own handling. It also starts SDK logging once the
 * application is created.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zennetra.union.sdk.internal.common.log.JLogger;

import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;

/**
 * 游戏的 Application: 把应用的生命周期交给 SDK, 并开启 SDK 的崩溃日志
 */
public class AppApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so the wrapper gets the base context before any other
        // application or activity callback.
        JoyoSdkWrapper.get().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JoyoSdkWrapper.get().onAppCreate(this);
        // Logging starts after the SDK's onAppCreate, once per process.
        JLogger.start(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JoyoSdkWrapper.get().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        JoyoSdkWrapper.get().onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        JoyoSdkWrapper.get().onTrimMemory(this, level);
    }
}
