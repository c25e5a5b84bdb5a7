package com.zennetra.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zennetra.core.mvp.OnDialogListener;
import com.zennetra.sdk.internal.mvp.entity.Avatar;
import com.zennetra.sdk.internal.widget.ChangeAvatarDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Library dialogs with no caller yet (issue 8, job 18), used as their builders offer.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static final String AGREEMENT = "https://agreements.example/privacy/user_protocol.html";

    private Activity mHost;

    @Before
    public void setUp() {
        GameHost.createProviders();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreementDialogLoadsItsPageAnswersItsButtonsAndOpensAgreementLinksApart() {
        List<String> answers = new ArrayList<>();
        AgreementDialog dialog = new AgreementDialog.Builder(mHost)
                .setLoadUrl("https://agreements.example/summary.html")
                .setLeftByText("不同意")
                .setRightById("joyo_confirm")
                .setDialogListener(new OnDialogListener<AgreementDialog>() {
                    @Override
                    public void onLeftClick(AgreementDialog d) {
                        answers.add("left");
                    }

                    @Override
                    public void onRightClick(AgreementDialog d) {
                        answers.add("right");
                        d.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        answers.add("dismiss");
                    }
                }).build();
        dialog.show();
        WebView web = ((JoyoWebViewLayout) dialog.findViewById("joyo_web_view")).getWebView();
        assertEquals("https://agreements.example/summary.html", shadowOf(web).getLastLoadedUrl());

        // an agreement link opens in a dialog of its own; any other link stays in this page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(AGREEMENT)));
        WebViewDialog page = (WebViewDialog) ShadowDialog.getLatestDialog();
        WebView pageWeb = ((JoyoWebViewLayout) page.findViewById("joyo_web_view")).getWebView();
        assertEquals(AGREEMENT, shadowOf(pageWeb).getLastLoadedUrl());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                request("https://agreements.example/more.html")));

        JoyoButton left = (JoyoButton) dialog.findViewById("joyo_btn_left");
        JoyoButton right = (JoyoButton) dialog.findViewById("joyo_btn_right");
        assertEquals("不同意", left.getText().toString());
        assertEquals(mHost.getString(mHost.getResources().getIdentifier("joyo_confirm", "string",
                mHost.getPackageName())), right.getText().toString());
        left.performClick();
        assertTrue(dialog.isShowing());
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("left", "right", "dismiss"), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeAvatarDialogMarksThePickedAvatarInUseAndCloses() {
        Avatar[] changed = new Avatar[1];
        ChangeAvatarDialog dialog = new ChangeAvatarDialog.Builder(mHost)
                .setChangeAvatarListener(item -> changed[0] = item).build();
        dialog.show();
        GridView grid = dialog.findViewById("joyo_gv_avatar_list");
        // seven avatars and the upload entry
        assertEquals(8, grid.getAdapter().getCount());

        grid.getAdapter().getView(5, null, grid).performClick();
        dialog.findViewById("joyo_btn_confirm_change").performClick();
        assertNull(changed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Avatar picked = (Avatar) grid.getAdapter().getItem(5);
        assertSame(picked, changed[0]);
        assertTrue(picked.isInUse());
        assertFalse(((Avatar) grid.getAdapter().getItem(0)).isInUse());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeAvatarWithoutPickOrListenerMarksThePreselectedAvatarInUse() {
        ChangeAvatarDialog dialog = new ChangeAvatarDialog.Builder(mHost).build();
        dialog.show();
        GridView grid = dialog.findViewById("joyo_gv_avatar_list");
        dialog.findViewById("joyo_btn_confirm_change").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((Avatar) grid.getAdapter().getItem(3)).isInUse());
        assertFalse(((Avatar) grid.getAdapter().getItem(0)).isInUse());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeAvatarUploadEntryOpensTheAlbumAndBackCloses() {
        ChangeAvatarDialog dialog = new ChangeAvatarDialog.Builder(mHost).build();
        dialog.show();
        GridView grid = dialog.findViewById("joyo_gv_avatar_list");
        View upload = grid.getAdapter().getView(7, null, grid);
        upload.performClick();
        Intent album = shadowOf(mHost).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals("image/*", album.getType());

        // the upload entry's cell reused for an avatar shows the default image again
        ImageView image = upload.findViewById(id("joyo_iv_image", "id"));
        grid.getAdapter().getView(3, upload, grid);
        assertEquals(id("joyo_ic_default_avatar", "drawable"), shadowOf(image.getDrawable()).getCreatedFromResId());

        dialog.findViewById("joyo_iv_back").performClick();
        assertFalse(dialog.isShowing());
    }

    private int id(String name, String type) {
        return mHost.getResources().getIdentifier(name, type, mHost.getPackageName());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
