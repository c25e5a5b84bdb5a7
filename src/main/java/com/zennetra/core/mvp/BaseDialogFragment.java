package com.zennetra.core.mvp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zennetra.core.basics.ClickProxy;
import com.zennetra.core.basics.android.ResourceHelper;

/**
 * DialogFragment base that creates its presenter from the third type argument and serves as its
 * view.
 */
public abstract class BaseDialogFragment<VIEW extends BaseView, MODEL extends BaseModel, PRESENTER extends BasePresenter<VIEW, MODEL>, T extends DialogFragment>
        extends DialogFragment implements BaseView {
    private final String TAG = this.getClass().getName();

    /**
     * Default dim amount behind the dialog.
     */
    private static final float DEFAULT_DIM_AMOUNT = 0.3f;

    /**
     * Dialog view binding presenter.
     */
    protected PRESENTER mPresenter;

    /**
     * Root view.
     */
    private View mRootView;

    /**
     * Dialog deal listener.
     */
    protected OnDialogFragmentListener<T> mDialogListener;

    public BaseDialogFragment() {
        // The presenter is bound in the no-argument constructor, so re-creation by the framework
        // binds a new one. It is attached in onViewCreated, once the fragment can reach its
        // ViewModelStore.
        mPresenter = Util.bindPresenter(this);
    }

    /**
     * attach view.
     */
    protected void attachView() {
        if (null != mPresenter) {
            mPresenter.attachView((VIEW) this);
        }
    }

    /**
     * detach view.
     */
    protected void detachView() {
        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }

    /**
     * The listener is only stored here; nothing in this class calls it.
     */
    public void setDialogListener(OnDialogFragmentListener<T> dialogListener) {
        mDialogListener = dialogListener;
    }

    protected abstract String layoutName();
    protected abstract void onDialogViewCreated();

    @Override
    public void onStart() {
        // Window setup happens in onStart because the dialog and its window exist only after
        // onCreateDialog, which runs earlier.
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        //Set dialog Full screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (dialog.getActionBar() != null) {
            //Hide action bar.
            dialog.getActionBar().hide();
        }

        // setCancelable goes through the DialogFragment so that its own state and the dialog both
        // stop back-press cancelling.
        dialog.setCanceledOnTouchOutside(false);
        //dialog can't be closed.
        setCancelable(false);

        // Set background start
        int backgroundResource = backgroundDrawableResource();
        // Only a positive resource id is applied. An id of 0 or less keeps the theme's window
        // background.
        if (backgroundResource > 0) {
            window.setBackgroundDrawableResource(backgroundResource);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width();
        lp.height = height();
        // Negative values fall back to CENTER, and CENTER is also the default here.
        lp.gravity = gravity() > -1 ? gravity() : Gravity.CENTER;

        // Amount
        float dimAmount = dimAmount();
        // Values of -1 or below become 0.3. Other values go to the window unchanged.
        if (dimAmount <= -1) {
            dimAmount = DEFAULT_DIM_AMOUNT;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.dimAmount = dimAmount;
        window.setAttributes(lp);
        // Set background end.
    }

    /**
     * Get background color.
     * @return color.
     */
    @ColorRes
    protected int backgroundDrawableResource() {
        return android.R.color.transparent;
    }

    /**
     * Get background alpha.
     * @return alpha.
     */
    protected float dimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    /**
     * Dialog gravity position.
     * @return {@link Gravity}
     */
    protected int gravity() {
        return Gravity.CENTER;
    }

    /**
     * Dialog width. the default value is {@link WindowManager.LayoutParams#MATCH_PARENT}.
     * @return width.
     */
    protected int width() {
        // Unlike BaseDialog, the default width here fills the window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Dialog height. the default value is {@link WindowManager.LayoutParams#WRAP_CONTENT}.
     * @return height.
     */
    protected int height() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = ResourceHelper.getLayoutId(layoutName());
        // attachToRoot is false because the fragment attaches the returned view itself.
        mRootView = inflater.inflate(layoutId, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dismiss detaches the presenter, so each new view attaches it again.
        attachView();
        onDialogViewCreated();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A fragment not yet attached is shown; an attached one only when it has a dialog that is
        // not showing and its activity is not finishing.
        if (null == getActivity() || (!getActivity().isFinishing() && null != getDialog() && !getDialog().isShowing())) {
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        // The call is ignored unless the dialog is showing and the activity is not finishing. When
        // it is ignored, the presenter stays attached.
        if (null != getActivity() && null != getDialog()) {
            if (!getActivity().isFinishing() && getDialog().isShowing()) {
                super.dismiss();
                detachView();
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (null != getActivity() && null != getDialog()) {
            if (!getActivity().isFinishing() && getDialog().isShowing()) {
                super.dismissAllowingStateLoss();
                detachView();
            }
        }
    }

    /**
     * Find a view in the dialog by name.
     * @param viewName view name.
     * @param <V> view type.
     * @return view.
     */
    public <V extends View> V findViewById(String viewName) {
        // This returns null until onCreateView has inflated the root view.
        if (null == mRootView) {
            return null;
        }
        return mRootView.findViewById(ResourceHelper.getViewId(viewName));
    }

    public void setOnClickListener(String viewName, View.OnClickListener clickListener) {
        findViewById(viewName).setOnClickListener(new ClickProxy(clickListener));
    }

}
