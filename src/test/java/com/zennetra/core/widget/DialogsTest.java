/*
 * Robolectric tests that drive the agreement and avatar dialogs through their public builders.
 * They also cover the dialog base classes' lifecycle and view-model handling, a dialog fragment's
 * set-up and presenter across re-shows, and the input widget's type attribute. Tests run on a
 * plain Activity built in setUp. Pending main-thread work is released with explicit idle calls, so
 * assertions about delayed callbacks only hold after those calls.
 */
package com.zennetra.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;

import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.mvp.BaseDialogFragment;
import com.zennetra.core.mvp.BaseModel;
import com.zennetra.core.mvp.BasePresenter;
import com.zennetra.core.mvp.OnDialogListener;
import com.zennetra.sdk.internal.mvp.entity.Avatar;
import com.zennetra.sdk.internal.mvp.model.ChangeAvatarModel;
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
 * Library dialogs with no caller yet (AgreementDialog, ChangeAvatarDialog), used as their builders offer; the
 * dialog bases and the input widget.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A link that the agreement dialog's web client treats as an agreement page.
     */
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
                        // Only the right button dismisses; the left one leaves the dialog open,
                        // which the test checks below.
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
        // The override opens a separate WebViewDialog, which is the newest dialog shown and is
        // loaded with the agreement link.
        WebViewDialog page = (WebViewDialog) ShadowDialog.getLatestDialog();
        WebView pageWeb = ((JoyoWebViewLayout) page.findViewById("joyo_web_view")).getWebView();
        assertEquals(AGREEMENT, shadowOf(pageWeb).getLastLoadedUrl());
        // A non-agreement link returns false, so the web view itself navigates to it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                request("https://agreements.example/more.html")));

        JoyoButton left = (JoyoButton) dialog.findViewById("joyo_btn_left");
        JoyoButton right = (JoyoButton) dialog.findViewById("joyo_btn_right");
        assertEquals("不同意", left.getText().toString());
        // setRightById takes a string resource name, so the expected label is resolved from the
        // same name.
        assertEquals(mHost.getString(mHost.getResources().getIdentifier("joyo_confirm", "string",
                mHost.getPackageName())), right.getText().toString());
        left.performClick();
        assertTrue(dialog.isShowing());
        right.performClick();
        // onDismiss arrives through the main looper, so it is only recorded after idle; this gives
        // the order left, right, dismiss.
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

        // getView builds the cell for position 5, and clicking it picks that avatar without
        // calling the listener.
        grid.getAdapter().getView(5, null, grid).performClick();
        dialog.findViewById("joyo_btn_confirm_change").performClick();
        // The listener has not run yet, because the change is delivered after a delay.
        assertNull(changed[0]);
        // Advancing the main looper clock by 1500 ms releases the delayed confirm. After that the
        // listener has the picked item, only that item is marked in use, and the dialog is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Avatar picked = (Avatar) grid.getAdapter().getItem(5);
        assertSame(picked, changed[0]);
        assertTrue(picked.isInUse());
        assertFalse(((Avatar) grid.getAdapter().getItem(0)).isInUse());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeAvatarWithoutPickOrListenerMarksThePreselectedAvatarInUse() {
        // Built without a listener, so the confirm must work with none set.
        ChangeAvatarDialog dialog = new ChangeAvatarDialog.Builder(mHost).build();
        dialog.show();
        GridView grid = dialog.findViewById("joyo_gv_avatar_list");
        dialog.findViewById("joyo_btn_confirm_change").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // With no pick, position 3 is the avatar confirmed, so it starts out preselected.
        assertTrue(((Avatar) grid.getAdapter().getItem(3)).isInUse());
        assertFalse(((Avatar) grid.getAdapter().getItem(0)).isInUse());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeAvatarUploadEntryOpensTheAlbumAndBackClosesAndItOpensAgain() {
        Avatar[] changed = new Avatar[1];
        ChangeAvatarDialog dialog = new ChangeAvatarDialog.Builder(mHost)
                .setChangeAvatarListener(item -> changed[0] = item).build();
        dialog.show();
        GridView grid = dialog.findViewById("joyo_gv_avatar_list");
        // Position 7, the last cell, is the upload entry.
        View upload = grid.getAdapter().getView(7, null, grid);
        upload.performClick();
        Intent album = shadowOf(mHost).getNextStartedActivity();
        // The upload entry starts a pick action filtered to image types.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals("image/*", album.getType());

        // the upload entry's cell reused for an avatar shows the default image again
        ImageView image = upload.findViewById(id("joyo_iv_image", "id"));
        // Passing the upload cell as the recycled view for position 3 checks that the adapter
        // resets its image.
        grid.getAdapter().getView(3, upload, grid);
        assertEquals(id("joyo_ic_default_avatar", "drawable"), shadowOf(image.getDrawable()).getCreatedFromResId());

        // The back control closes the dialog without confirming.
        dialog.findViewById("joyo_iv_back").performClick();
        assertFalse(dialog.isShowing());

        // shown again, its presenter still answers the confirm
        dialog.show();
        dialog.findViewById("joyo_btn_confirm_change").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // changed[0] is set only by this second confirm, since nothing was confirmed before back
        // was pressed.
        assertTrue(changed[0].isInUse());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogKeepsOneLifecycleAndOneModelStore() {
        ChangeAvatarDialog dialog = new ChangeAvatarDialog.Builder(mHost).build();
        dialog.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
        });
        // Only the test's observer is registered, so the dialog adds none of its own to this
        // registry.
        assertEquals(1, ((LifecycleRegistry) dialog.getLifecycle()).getObserverCount());
        // Two providers over the same dialog return one model instance, so the dialog keeps a
        // single view-model store.
        assertSame(new ViewModelProvider(dialog).get(ChangeAvatarModel.class),
                new ViewModelProvider(dialog).get(ChangeAvatarModel.class));
    }

    @Test
    public void finishingActivityStillClosesItsShowingDialogs() {
        LoadingDialog.showLoading(mHost);
        Dialog loading = ShadowDialog.getLatestDialog();
        ChangeAvatarDialog avatar = new ChangeAvatarDialog.Builder(mHost).build();
        avatar.show();
        // Both dialogs are closed after the host finishes; the asserts check that closing still
        // takes effect then.
        mHost.finish();
        LoadingDialog.cancelLoading();
        avatar.dismiss();
        assertFalse(loading.isShowing());
        assertFalse(avatar.isShowing());
    }

    @Test
    public void dialogFragmentShowsSetsUpOnceAndKeepsItsPresenterWhenShownAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Sheet sheet = new Sheet();
        sheet.show(host.getSupportFragmentManager(), "sheet");
        // Fragment transactions run on the main looper, so idle is needed before the dialog
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.getDialog().isShowing());
        // onDialogViewCreated has run exactly once for the first show.
        assertEquals(1, sheet.mSetUps);
        assertTrue(sheet.presenterAttached());

        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // A second show of the same fragment instance after dismiss; the presenter must still be
        // attached.
        sheet.show(host.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.getDialog().isShowing());
        assertTrue(sheet.presenterAttached());
    }

    @Test
    public void emailInputGetsTheTextClass() {
        // The custom attribute value textEmailAddress is applied to the inner input view found by
        // its id.
        EditText input = new JoyoEditText(mHost, Robolectric.buildAttributeSet()
                .addAttribute(ResourceHelper.getAttrId("joyo_input_type"), "textEmailAddress").build())
                .findViewById(ResourceHelper.getViewId("joyo_et_input"));
        // Both the text class bit and the email variation bit must be set.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input.getInputType());
    }

    /**
     * Minimal fragment for the base-class test: a fixed layout, a counter of view set-ups, and
     * loading hooks that do nothing.
     */
    public static class Sheet extends BaseDialogFragment<Sheet, SheetModel, SheetPresenter, Sheet> {
        int mSetUps;

        @Override
        protected String layoutName() {
            return "joyo_loading";
        }

        @Override
        protected void onDialogViewCreated() {
            mSetUps++;
        }

        boolean presenterAttached() {
            return mPresenter.isAttach();
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }

    /**
     * An empty model and an empty presenter that only fill the fragment's generic parameters.
     */
    public static class SheetModel extends BaseModel {
    }

    public static class SheetPresenter extends BasePresenter<Sheet, SheetModel> {
    }

    /**
     * Looks up a resource id by name and type in the host's package; getIdentifier gives 0 when
     * nothing matches.
     */
    private int id(String name, String type) {
        return mHost.getResources().getIdentifier(name, type, mHost.getPackageName());
    }

    /**
     * A fixed main-frame GET request with a user gesture and no headers, enough for
     * shouldOverrideUrlLoading to read its URL.
     */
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
