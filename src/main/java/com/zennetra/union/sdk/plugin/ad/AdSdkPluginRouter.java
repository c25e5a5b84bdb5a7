/*
 * Turns a platform name into a PluginAdInterface by loading a class named after that platform
 * through reflection and calling its no-argument constructor. Each created plugin is cached under
 * its platform name, so later calls for the same name return the same instance.
 */
package com.zennetra.union.sdk.plugin.ad;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class AdSdkPluginRouter {
    private static final String PLUGIN_AD_NAME = "com.zennetra.union.sdk.plugin.ad.%s.PluginAd";
    private final Map<String, PluginAdInterface> mAdPluginImplMap = new HashMap<String, PluginAdInterface>();

    public AdSdkPluginRouter() {
        mAdPluginImplMap.clear();
    }

    /**
     * The class name is built before the cache lookup. A reflection failure propagates and leaves
     * nothing cached, so a later call with the same name tries again.
     */
    public PluginAdInterface createPluginImpl(String platformName) throws ReflectiveOperationException {
        // Example: "xiaomi" becomes com.zennetra.union.sdk.plugin.ad.xiaomi.PluginAd.
        String className = String.format(PLUGIN_AD_NAME, platformName);
        PluginAdInterface plugin = mAdPluginImplMap.get(platformName);
        if (plugin == null) {
            plugin = newAdSdkPlugin(className);
            mAdPluginImplMap.put(platformName, plugin);
        }
        return plugin;
    }

    private PluginAdInterface newAdSdkPlugin(String className) throws ReflectiveOperationException {
        Class<?> pluginClazz = Class.forName(className);
        Constructor<?> constructor = pluginClazz.getDeclaredConstructor();
        // Needed because a plugin constructor may be private, as the Xiaomi PluginAd constructor
        // is.
        constructor.setAccessible(true);
        return (PluginAdInterface) constructor.newInstance();
    }
}
