/*
 * Declares the process-level callbacks a channel receives from the Application, from attaching the
 * base context to memory trims.
 */
package com.zennetra.union.sdk.interfaces;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface ApplicationInterface {

    void attachBaseContext(Context base);

    void onAppCreate(Application application);

    void onLowMemory(Application application);

    void onTrimMemory(Application application, int level);

    void onAppConfigurationChanged(Application application, Configuration newConfig);
}
