/*
 * Base fragment for MVP screens: it inflates the layout named by contentViewName, then in
 * onViewCreated builds a new presenter from the subclass's third type argument, attaches itself
 * and calls onFragmentViewCreated. onDestroyView detaches and drops that presenter, so each view
 * instance gets its own. The hidden flag is saved with the instance state and reapplied in
 * onCreate, and name-based helpers resolve ids, drawables and strings through ResourceHelper.
 */
package com.zennetra.core.mvp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zennetra.core.basics.ClickProxy;
import com.zennetra.core.basics.Preconditions;
import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.basics.android.ViewHelper;

/**
 * Support MVP & MVC.
 *
 * @param <VIEW>      View
 * @param <MODEL>     Model
 * @param <PRESENTER> Presenter
 */
public abstract class BaseFragment<VIEW extends BaseView, MODEL extends BaseModel, PRESENTER extends BasePresenter<VIEW, MODEL>>
        extends Fragment implements BaseView {
    private final String TAG = this.getClass().getName();

    /**
     * Fragment view binding presenter.
     */
    protected PRESENTER mPresenter;

    private View mRootView;

    protected abstract String contentViewName();

    protected abstract void onFragmentViewCreated(View view, Bundle savedInstanceState);

    interface State {
        /**
         * Bundle key under which onSaveInstanceState stores isHidden and handleHiddenState reads
         * it back.
         */
        String STATE_HIDDEN = "joyo_state_hidden";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the hidden or shown state only when re-created from a saved bundle.
        handleHiddenState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = ResourceHelper.getLayoutId(contentViewName());
        // Kept for the findViewById helpers, which rely on it being set here.
        return mRootView = inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound per view rather than in onCreate, because onDestroyView clears it.
        mPresenter = Util.bindPresenter(this);
        attachView();
        onFragmentViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(State.STATE_HIDDEN, isHidden());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachView();
        mPresenter = null;
        // Also hides loading directly, which covers the case where mPresenter was null and
        // detachView did nothing.
        hideLoading();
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

    protected <T extends View> T findViewById(@IdRes int viewId) {
        // Works only once onCreateView has set mRootView.
        return mRootView.findViewById(viewId);
    }

    protected <T extends View> T findViewById(String viewName) {
        return findViewById(ResourceHelper.getViewId(viewName));
    }

    public void setOnClickListener(String viewName, View.OnClickListener clickListener) {
        findViewById(viewName).setOnClickListener(new ClickProxy(clickListener));
    }

    protected int getViewId(String viewName) {
        return ResourceHelper.getViewId(viewName);
    }

    protected Drawable getDrawable(String drawableName) {
        Context context = getContext();
        // Before onAttach or after onDetach the fragment has no context, so null is returned
        // instead of a drawable.
        if (Preconditions.isNull(context)) {
            return null;
        }
        return ContextCompat.getDrawable(context, getDrawableId(drawableName));
    }

    protected int getDrawableId(String drawableName) {
        return ResourceHelper.getDrawableId(drawableName);
    }

    protected String getString(String name) {
        // Looks the id up by resource name, then reads the string through this fragment's
        // resources.
        return getResources().getString(ResourceHelper.getStringId(name));
    }

    protected <T extends EditText> String getTrimText(T view) {
        return ViewHelper.trimText(view);
    }

    /**
     * Handle the holding state of the Fragment
     *
     * @param savedInstanceState bundle.
     */
    private void handleHiddenState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            // getBoolean falls back to false when the key is absent, so the fragment is shown in
            // that case.
            boolean isHidden = savedInstanceState.getBoolean(State.STATE_HIDDEN);
            if (isHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            // Committed on the parent manager; the hide or show takes effect asynchronously, after
            // onCreate returns.
            transaction.commit();
        }
    }

}
