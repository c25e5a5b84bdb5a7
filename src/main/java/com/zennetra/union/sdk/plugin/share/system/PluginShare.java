package com.zennetra.union.sdk.plugin.share.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zennetra.union.sdk.plugin.share.JShareLogger;
import com.zennetra.union.sdk.plugin.share.OnShareCallback;
import com.zennetra.union.sdk.plugin.share.PluginShareInterface;
import com.zennetra.union.sdk.plugin.share.ShareSdkConst;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class PluginShare implements PluginShareInterface {

    //    分享类型
    private interface Type {
        String TEXT_PLAIN = "text/plain";
        String IMAGE = "image/*";
    }

    //    分享时需要携带的参数
    private interface Extra {
        String SMS_BODY = "sms_body";
        String K_DESCRIPTION = "Kdescription";
    }

    private OnShareCallback mOnShareCallback;
    /**
     * Main-looper handler used by runInMain to move callbacks off background threads such as the
     * download task.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Matched with startsWith, so any URI string beginning with content, such as a FileProvider
     * URI, gets the read-grant flag in shareLocalImage.
     */
    public static final String PREFIX_CONTENT = "content";

    @Override
    public void registerCallback(OnShareCallback onShareCallback) {
        mOnShareCallback = onShareCallback;
    }

    @Override
    public void onAppCreate(Context context) {

    }

    /**
     * Reports SHARE_INIT success at once on the caller's thread, without reading activity or
     * params; the callback must already be registered.
     */
    @Override
    public void init(Activity activity, JSONObject params) {
        // 初始化成功
        mOnShareCallback.onResult(ShareSdkConst.RequestCode.SHARE_INIT,
                ShareSdkConst.ResultCode.SUCCESS, "share sdk init success");
    }

    @Override
    public void shareText(Activity activity, JSONObject params) {
        if (params == null) {
            callbackShareTextFailure(Util.ERROR_SHARE_TEXT_PARAMS);
            return;
        }

        Share shareData = new Share(params);
        // The description is required; the title is optional, and when empty the chooser is
        // created with an empty title.
        if (TextUtils.isEmpty(shareData.getDescription())) {
            callbackShareTextFailure(Util.ERROR_SHARE_TEXT_DESCRIPTION);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(Type.TEXT_PLAIN);
        String title = shareData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, shareData.getDescription());

        activity.startActivity(Intent.createChooser(intent, title));

        // Success is reported as soon as the chooser starts, not when the user completes or
        // cancels the share.
        callbackShareTextSuccess();
    }

    @Override
    public void shareImage(final Activity activity, JSONObject params) {
        final Share shareData = new Share(params);
        JShareLogger.debug("ShareImage:Share = %s", shareData.toString());
        String uri = shareData.getPhotoUri();
        // Share is built before this check, so params must be non-null here; an absent photoUri
        // reads as empty and fails.
        if (TextUtils.isEmpty(uri)) {
            callbackShareImageFailure(Util.ERROR_FILE_URI_NULL);
            return;
        }

        if (isNetUrl(uri)) {
            downloadImageAndShare(activity, shareData);
        } else {
            shareLocalImage(activity, shareData);
        }

    }

    private void shareLocalImage(Activity activity, Share share) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(Type.IMAGE);
        String title = share.getTitle();
        if (!TextUtils.isEmpty(share.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, share.getTitle());
        }
        if (!TextUtils.isEmpty(share.getDescription())) {
            intent.putExtra(Intent.EXTRA_TEXT, share.getDescription());
            intent.putExtra(Extra.SMS_BODY, share.getDescription());
            intent.putExtra(Extra.K_DESCRIPTION, share.getDescription());
        }

        Uri photoUri = Uri.parse(share.getPhotoUri());
        intent.putExtra(Intent.EXTRA_STREAM, photoUri);
        Intent chooserIntent = Intent.createChooser(intent, title);
        if (photoUri.toString().startsWith(PREFIX_CONTENT)) {
            chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Besides the flag, read and write access is granted explicitly to each package found by
        // the query in grantUriPermission before the chooser starts.
        grantUriPermission(activity, chooserIntent, photoUri);
        activity.startActivity(chooserIntent);
        callbackShareImageSuccess();
    }

    private void grantUriPermission(Activity activity, Intent intent, Uri uri) {
        List<ResolveInfo> resInfoList = activity.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            final String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Runs on a fresh executor thread. A non-200 download yields a null file, which
     * getImageContentUri turns into a null URI and the ERROR_FILE_PROVIDER_PARSE failure; thrown
     * errors fail with ERROR_DOWNLOAD_IMAGE plus the stack trace. On success the content URI
     * replaces the web URL, so shareLocalImage adds the read-grant flag.
     */
    private void downloadImageAndShare(final Activity activity, final Share shareData) {
        Util.executeTask(() -> {
            try {
                File file = Util.downloadFile(activity.getApplicationContext(), shareData.getPhotoUri());
                Uri contentUri = Util.getImageContentUri(activity.getApplicationContext(), file);
                if (contentUri == null) {
                    callbackShareImageFailure(Util.ERROR_FILE_PROVIDER_PARSE);
                    return;
                }
                shareData.setPhotoUri(contentUri.toString());
                shareLocalImage(activity, shareData);
            } catch (Exception e) {
                callbackShareImageFailure(Util.ERROR_DOWNLOAD_IMAGE + Log.getStackTraceString(e));
            }
        });
    }

    private boolean isNetUrl(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    @Override
    public void shareWeb(Activity activity, JSONObject params) {

    }

    @Override
    public void shareVideo(Activity activity, JSONObject params) {

    }

    private void callbackShareTextFailure(final String message) {
        callbackInMain(ShareSdkConst.RequestCode.SHARE_TEXT, ShareSdkConst.ResultCode.FAILURE, message);
    }

    private void callbackShareTextSuccess() {
        callbackInMain(ShareSdkConst.RequestCode.SHARE_TEXT, ShareSdkConst.ResultCode.SUCCESS, Util.SHARE_TEXT_SUCCESS);
    }

    private void callbackShareImageFailure(final String message) {
        callbackInMain(ShareSdkConst.RequestCode.SHARE_IMAGE, ShareSdkConst.ResultCode.FAILURE, message);
    }

    private void callbackShareImageSuccess() {
        callbackInMain(ShareSdkConst.RequestCode.SHARE_IMAGE, ShareSdkConst.ResultCode.SUCCESS, Util.SHARE_IMAGE_SUCCESS);
    }

    /**
     * TEXT, IMAGE, WEB and VIDEO results all reach the callback under request code SHARE (0x10002)
     * with resultCode and message unchanged; any other code, such as SHARE_INIT, is dropped.
     */
    private void callbackInMain(final int requestCode, final int resultCode, final String message) {
        runInMain(() -> {
            switch (requestCode) {
                case ShareSdkConst.RequestCode.SHARE_TEXT:
                case ShareSdkConst.RequestCode.SHARE_IMAGE:
                case ShareSdkConst.RequestCode.SHARE_WEB:
                case ShareSdkConst.RequestCode.SHARE_VIDEO:
                    mOnShareCallback.onResult(ShareSdkConst.RequestCode.SHARE, resultCode, message);
                    break;
                default:
                    break;
            }

        });
    }

    /**
     * Runs inline when already on the main looper, otherwise posts to MAIN.
     */
    private void runInMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

}
