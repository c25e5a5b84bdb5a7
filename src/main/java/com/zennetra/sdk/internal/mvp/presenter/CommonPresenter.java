/*
 * Static UI helpers with no instance state. exit asks the user to confirm in a TipsDialog; on
 * confirmation it dispatches the EXIT result and ends the process. getAgreementSpan builds one
 * line of styled text with two clickable segments, each opening an agreement page in a
 * WebViewDialog on the given activity. Colors and strings are looked up by resource name through
 * ResourceHelper, so those names must exist in the resources.
 */
package com.zennetra.sdk.internal.mvp.presenter;

import android.app.Activity;
import android.text.Spanned;

import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.mvp.OnDialogListener;
import com.zennetra.core.widget.ClickSpan;
import com.zennetra.core.widget.Span;
import com.zennetra.core.widget.SpanBuilder;
import com.zennetra.core.widget.TipsDialog;
import com.zennetra.core.widget.WebViewDialog;
import com.zennetra.sdk.internal.SdkCallbackManager;
import com.zennetra.sdk.internal.SdkConst;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class CommonPresenter {

    public static void exit(Activity activity, JSONObject jsonObject) {
        new TipsDialog.Builder(activity)
                .setMessageById("joyo_want_quit")
                .setLeftById("joyo_cancel")
                .setRightById("joyo_quit")
                .setDialogListener(new OnDialogListener<TipsDialog>() {
                    @Override
                    public void onLeftClick(TipsDialog tipsDialog) {
                        // Choosing cancel only dismisses the dialog; no EXIT result is dispatched.
                        tipsDialog.cancel();
                    }

                    @Override
                    public void onRightClick(TipsDialog tipsDialog) {
                        tipsDialog.cancel();
                        // The result is dispatched before System.exit, because no code after
                        // System.exit(0) ever runs.
                        SdkCallbackManager.get().dispatchCallback(SdkConst.RequestCode.EXIT,
                                SdkConst.ResultCode.SUCCESS, "exit success");
                        System.exit(0);
                    }
                })
                .build()
                .show();
    }

    /***
     * 生成用户协议和隐私协议的可点击文本
     * @param context 用于弹出协议页面
     */
    public static Spanned getAgreementSpan(Activity context) {
        // Segments are appended in reading order: plain lead-in, clickable user agreement, plain
        // connector, clickable privacy agreement. The plain parts share one color and the
        // clickable parts another.
        SpanBuilder builder = new SpanBuilder();
        int color = ResourceHelper.getColor("joyo_color_FFCCCCCC");
        builder.appendSpan(Span.colorSpan(ResourceHelper.getString("joyo_read_agreement"), color));
        int clickColor = ResourceHelper.getColor("joyo_color_FFFEBA5A");
        // 用户协议
        builder.appendSpan(Span.clickForegroundSpan(ResourceHelper.getString("joyo_user_agreement"), clickColor,
                new ClickSpan.OnTextClickListener() {
                    @Override
                    public void onClickText(String text) {
                        // The listener keeps a reference to the activity, and each tap opens a new
                        // dialog on it.
                        WebViewDialog.show(context, "https://static.example/privacy/user_protocol.html");
                    }
                })
        );
        builder.appendSpan(Span.colorSpan(ResourceHelper.getString("joyo_and"), color));
        // 隐私协议
        builder.appendSpan(Span.clickForegroundSpan(ResourceHelper.getString("joyo_privacy_agreement"), clickColor,
                new ClickSpan.OnTextClickListener() {
                    @Override
                    public void onClickText(String text) {
                        WebViewDialog.show(context, "https://static.example/privacy/privacy_protocol.html");
                    }
                })
        );
        return builder.toSpan();
    }
}
