package com.zennetra.core.mvp;

import android.app.Activity;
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
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zennetra.core.basics.ClickProxy;
import com.zennetra.core.basics.android.ResourceHelper;

/**
 * Dialog base that acts as its own ViewModelStoreOwner and LifecycleOwner, so BasePresenter can
 * fetch a model with this dialog as the owner.
 */
public abstract class BaseDialog<VIEW extends BaseView, MODEL extends BaseModel, PRESENTER extends BasePresenter<VIEW, MODEL>, T extends Dialog> extends Dialog implements BaseView, ViewModelStoreOwner, LifecycleOwner {
    private final String TAG = this.getClass().getName();

    /**
     * Default dim amount behind the dialog.
     */
    private static final float DEFAULT_DIM_AMOUNT = 0.3f;

    /**
     * ViewModel memory store.
     */
    private ViewModelStore mViewModelStore;

    /**
     * Lifecycle registry.
     */
    private LifecycleRegistry mLifecycleRegistry = null;

    /**
     * Dialog binding presenter.
     */
    protected PRESENTER mPresenter;

    /**
     * Dialog root view.
     */
    protected View mRootView;

    /**
     * Dialog dismiss deal listener.
     */
    protected OnDialogListener<T> mDialogListener;
    private final Activity mActivity;

    /**
     * Construct Dialog instance.
     * @param activity Activity instance.
     * @param themeResId Theme resource.
     */
    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
        // The presenter is created and attached in the constructor, before onCreate, so it exists
        // before the content view does.
        mPresenter = Util.bindPresenter(this);
        attachView();
    }

    public BaseDialog(Activity activity) {
        // Without a theme argument, the dialog uses the Holo dialog theme with no action bar.
        this(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getActionBar() != null) {
            // hide action bar.
            getActionBar().hide();
        }
        //Touching outside the dialog area does not close it.
        setCanceledOnTouchOutside(false);
        //dialog can't be closed.
        setCancelable(false);

        int layoutId = ResourceHelper.getLayoutId(layoutName());
        // With no parent given, the layout_* attributes of the root element are not applied. Size
        // comes from width() and height() below.
        mRootView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(mRootView);
        if (window == null) {
            return;
        }

        /*
         * Background Layer.
         */
        int backgroundResource = backgroundDrawableResource();
        // Only a positive resource id is applied. An id of 0 or less keeps the theme's window
        // background.
        if (backgroundResource > 0) {
            window.setBackgroundDrawableResource(backgroundResource);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width();
        lp.height = height();
        // Any value above -1 is used unchanged, including the default Gravity.NO_GRAVITY, which is
        // 0. Only negative values fall back to CENTER.
        lp.gravity = gravity() > -1 ? gravity() : Gravity.CENTER;

        /*
         * Dim amount.
         */
        float dimAmount = dimAmount();
        // Values of -1 or below become 0.3. Any other value, even one outside 0 to 1, goes to the
        // window unchanged.
        if (dimAmount <= -1) {
            dimAmount = DEFAULT_DIM_AMOUNT;
        }
        // lp.dimAmount has an effect only while FLAG_DIM_BEHIND is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.dimAmount = dimAmount;
        // All layout fields are written back in a single call, after every field is set.
        window.setAttributes(lp);
        // The subclass hook runs after inflation and window setup, so findViewById(String) works
        // inside it.
        onDialogCreated();
    }

    protected abstract void onDialogCreated();
    protected abstract String layoutName();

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
        return Gravity.NO_GRAVITY;
    }

    /**
     * Dialog width. the default value is {@link WindowManager.LayoutParams#WRAP_CONTENT}.
     * @return width.
     */
    protected int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public Lifecycle getLifecycle() {
        if (null == mLifecycleRegistry) {
            mLifecycleRegistry = new LifecycleRegistry(this);
        }
        return mLifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        if (null == mViewModelStore) {
            mViewModelStore = new ViewModelStore();
        }
        return mViewModelStore;
    }

    /**
     * Dialog height. the default value is {@link WindowManager.LayoutParams#WRAP_CONTENT}.
     * @return height.
     */
    protected int height() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * A null listener is ignored and any earlier one is kept. A dismiss listener set here replaces
     * one set directly through setOnDismissListener.
     */
    public void setOnDialogListener(OnDialogListener<T> dialogListener) {
        if (dialogListener != null) {
            mDialogListener = dialogListener;
            setOnDismissListener(dialog -> dialogListener.onDismiss());
        }
    }

    /**
     * Find a view in the dialog by name.
     * @param viewName view name.
     * @param <V> view type.
     * @return view.
     */
    public <V extends View> V findViewById(String viewName) {
        // This returns null until onCreate has inflated the root view.
        if (null == mRootView) {
            return null;
        }
        return mRootView.findViewById(ResourceHelper.getViewId(viewName));
    }

    /**
     * Set click listener for view.
     * @param viewName view name.
     * @param clickListener click listener.
     */
    public void setOnClickListener(String viewName, View.OnClickListener clickListener) {
        // The view must exist. A name that resolves to no view, or a call made before onCreate,
        // throws NullPointerException.
        findViewById(viewName).setOnClickListener(new ClickProxy(clickListener));
    }

    /**
     * Set click listener for view without the click proxy.
     * @param viewName view name.
     * @param clickListener click listener.
     */
    public void setOnClickListenerNoProxy(String viewName, View.OnClickListener clickListener) {
        findViewById(viewName).setOnClickListener(clickListener);
    }

    /**
     * This does nothing by default; subclasses override it to show a loading state.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
     * Get parent activity instance.
     * @return Activity instance.
     */
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void show() {
        if (isActivityGone() && !isShowing()) {
            return;
        }
        // dismiss detaches the presenter, so a dialog shown again attaches it again.
        attachView();
        super.show();
    }

    @Override
    public void cancel() {
        // A finishing activity's dialog still closes. A destroyed activity's windows are removed by
        // the system, and removing this one after that would throw.
        if (mActivity.isDestroyed() && isShowing()) {
            return;
        }
        super.cancel();
    }

    /**
     * judge the owner activity's state.
     * @return true if the activity is missing, finishing or destroyed, otherwise false.
     */
    private boolean isActivityGone() {
        boolean isFinishing = mActivity.isFinishing();
        boolean activityEmpty = null == mActivity;
        boolean isDestroyed = mActivity.isDestroyed();
        return activityEmpty || isFinishing || isDestroyed;
    }

    @Override
    public void dismiss() {
        // As in cancel, only a destroyed activity's showing dialog is left to the system.
        if (mActivity.isDestroyed() && isShowing()) {
            return;
        }
        super.dismiss();
        // Detaching also calls hideLoading on this dialog through the presenter, then clears the
        // presenter's view and model.
        detachView();
    }
}
