package com.zennetra.core.basics.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;

import com.zennetra.core.basics.JoYoCommonProvider;

/**
 * 系统服务，经由全局的 Application Context。
 */
public class SystemHelper {

    /**
     * 振动 milliseconds 毫秒
     */
    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) JoYoCommonProvider.sContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /**
     * 复制纯文本到剪贴板。
     */
    public static void copyToClipboard(String label, String text) {
        ClipboardManager manager = (ClipboardManager) JoYoCommonProvider.sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
