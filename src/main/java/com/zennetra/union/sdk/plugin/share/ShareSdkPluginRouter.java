/*
 * Builds a share plugin by class name through reflection and caches it per plugin name, so each
 * name is instantiated at most once per router.
 */
package com.zennetra.union.sdk.plugin.share;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ShareSdkPluginRouter {

    private static final String PLUGIN_SHARE_NAME = "com.zennetra.union.sdk.plugin.share.%s.PluginShare";
    private final Map<String, PluginShareInterface> mShareSdkImplMap = new HashMap<>();

    public PluginShareInterface createSharePluginImpl(String pluginName) throws ReflectiveOperationException {
        String pluginShareName = String.format(PLUGIN_SHARE_NAME, pluginName);
        PluginShareInterface shareImpl = mShareSdkImplMap.get(pluginName);
        if (shareImpl == null) {
            shareImpl = newShareSdkPlugin(pluginShareName);
            // The entry is stored only after construction succeeds, so a failed lookup caches
            // nothing and a later call tries again.
            mShareSdkImplMap.put(pluginName, shareImpl);
        }
        return shareImpl;
    }

    private PluginShareInterface newShareSdkPlugin(String className) throws ReflectiveOperationException {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        // setAccessible lets a plugin class keep a private no-argument constructor.
        constructor.setAccessible(true);
        return (PluginShareInterface) constructor.newInstance();
    }

}
