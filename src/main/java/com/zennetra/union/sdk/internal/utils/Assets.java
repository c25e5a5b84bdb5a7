/*
 * Opens and reads files from the app's bundled assets, such as an SDK config.
 */
package com.zennetra.union.sdk.internal.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class Assets {

    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    public static InputStream sdkConfigStream(Context context, String path) throws IOException {
        // Throws IOException when no asset exists at the given path.
        return context.getAssets().open(path);
    }

    public static String readSdkConfigContent(InputStream is) throws IOException {
        byte[] data = Util.readStream(is);
        // Decodes with the platform default charset, which is UTF-8 on Android.
        return new String(data);
    }

}
