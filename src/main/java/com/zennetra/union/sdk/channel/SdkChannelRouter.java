/*
 * Maps a channel name to a channel implementation by formatting the name into a fixed class-name
 * pattern, then loading that class reflectively through its no-argument constructor. Each instance
 * is cached per name, so every name yields one shared object from this singleton.
 */
package com.zennetra.union.sdk.channel;

import com.zennetra.union.sdk.interfaces.SdkChannelInterface;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class SdkChannelRouter {

    /**
     * For example, key "demo" resolves to com.zennetra.union.sdk.channel.demo.ChannelSdkImpl.
     */
    private static final String SDK_NAME = "com.zennetra.union.sdk.channel.%s.ChannelSdkImpl";

    /**
     * Keyed by the raw name passed to createSdkImpl; only successful creations are stored.
     */
    private final Map<String, SdkChannelInterface> mSdkChannelImplMap;

    public static SdkChannelRouter get() {
        return Holder.INSTANCE;
    }

    private SdkChannelRouter() {
        mSdkChannelImplMap = new HashMap<>();
        mSdkChannelImplMap.clear();
    }

    public SdkChannelInterface createSdkImpl(String key) throws ReflectiveOperationException {
        final String className = String.format(SDK_NAME, key);
        // Reuse an already created implementation for the same channel
        SdkChannelInterface impl = mSdkChannelImplMap.get(key);
        if (null == impl) {
            // A failed creation throws before put, so nothing is cached and the next call with
            // that name tries again.
            impl = newSdkChannel(className);
            mSdkChannelImplMap.put(key, impl);
        }
        return impl;
    }

    private SdkChannelInterface newSdkChannel(String className) throws ReflectiveOperationException {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        // Lets a private or package-private no-argument constructor be used; a class that does not
        // implement the interface fails the cast below with a ClassCastException.
        constructor.setAccessible(true);
        return (SdkChannelInterface) constructor.newInstance();
    }

    private static class Holder {
        private static final SdkChannelRouter INSTANCE;

        static {
            INSTANCE = new SdkChannelRouter();
        }
    }
}
