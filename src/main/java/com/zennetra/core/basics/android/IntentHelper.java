package com.zennetra.core.basics.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 页面跳转
 */
public class IntentHelper {

    /**
     * The request code the album pick returns with in onActivityResult.
     */
    private static final int REQUEST_CODE_ALBUM = 0x1001;

    /**
     * Opens the activity with the extras, which may be null.
     */
    public static void openActivity(Activity activity, Class<? extends Activity> clazz, Bundle extras) {
        Intent intent = new Intent(activity, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开相册选择一张图片。
     */
    public static void openAlbumIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }
}
