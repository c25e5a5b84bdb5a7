package com.zennetra.union.sdk.plugin.share;

import androidx.core.content.FileProvider;

/**
 * FileProvider of the share plugin, used with the authority
 * <code>&lt;package name&gt;.joyoshare.fileprovider</code> to hand out
 * <code>content://</code> URIs for downloaded images.
 */
public class JShareFileProvider extends FileProvider {
}
