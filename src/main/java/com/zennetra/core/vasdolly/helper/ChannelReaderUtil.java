package com.zennetra.core.vasdolly.helper;

import android.content.Context;

import com.zennetra.core.logger.JoyoLogger;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * 读取打包时写入 APK 的渠道。
 */
public class ChannelReaderUtil {

    /**
     * The channel is the installed APK's zip comment. Null when the APK has no comment or cannot
     * be read.
     */
    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(apkPath)) {
            String comment = apk.getComment();
            if (comment == null || comment.trim().isEmpty()) {
                return null;
            }
            return comment.trim();
        } catch (IOException e) {
            JoyoLogger.e(e, "ChannelReaderUtil:getChannel:%s", apkPath);
            return null;
        }
    }
}
