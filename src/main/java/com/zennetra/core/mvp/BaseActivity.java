/*
 * Base activity that wires an MVP presenter to itself: onCreate builds the presenter from the
 * subclass's third type argument, attaches this activity as its view, inflates the layout named by
 * contentViewName and then hands over to onActivityCreated. onDestroy detaches and drops the
 * presenter. Fragments are added or replaced with their class name as both tag and back stack
 * name, which is what lets showPreFragment find a fragment again from a back stack entry.
 */
package com.zennetra.core.mvp;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennetra.core.basics.StackManger;
import com.zennetra.core.basics.android.DisplayHelper;
import com.zennetra.core.basics.android.ResourceHelper;

public abstract class BaseActivity<VIEW extends BaseView, MODEL extends BaseModel, PRESENTER extends BasePresenter<VIEW, MODEL>> extends AppCompatActivity implements BaseView {
    private final String TAG = this.getClass().getName();

    /**
     * Activity binding presenter.
     */
    private PRESENTER mPresenter;

    /**
     * {@link androidx.fragment.app.FragmentManager ActivityFragmentManager}
     */
    protected FragmentManager mFragmentManger;

    protected abstract String contentViewName();

    protected abstract void onActivityCreated(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayHelper.setDisplayInNotch(this);

        // Bound and attached before setContentView, so the presenter and its model, fetched
        // through this activity's ViewModelStore, already exist when onActivityCreated runs.
        mPresenter = Util.bindPresenter(this);
        StackManger.get().add(this);
        attachView();
        setContentView(ResourceHelper.getLayoutId(contentViewName()));
        mFragmentManger = getSupportFragmentManager();
        // Runs last so subclasses can rely on the layout, mPresenter and mFragmentManger being
        // set.
        onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachView();
        mPresenter = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    /**
     * attach view.
     */
    protected void attachView() {
        if (null != mPresenter) {
            // The subclass must implement its own VIEW type, since this unchecked cast is what the
            // presenter stores.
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
     * Create a new fragment and add it to the fragment stack.
     * @param containerId fragment container.
     * @param clazz fragment class.
     * @param bundle fragment params.
     */
    protected void addFragment(@IdRes int containerId, @NonNull Class<? extends Fragment> clazz, @Nullable Bundle bundle) {
        // The class name serves as fragment tag and back stack name, so showPreFragment can map an
        // entry back to its fragment.
        String tag = clazz.getName();
        mFragmentManger.beginTransaction()
                .add(containerId, clazz, bundle, tag)
                .setReorderingAllowed(true)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Replace the fragments in the container and add the transaction to the stack.
     * @param containerId fragment container.
     * @param clazz fragment class.
     * @param bundle fragment params.
     */
    public void replaceFragment(@IdRes int containerId, @NonNull Class<? extends Fragment> clazz, @Nullable Bundle bundle) {
        String tag = clazz.getName();
        mFragmentManger.beginTransaction()
                .replace(containerId, clazz, bundle, tag)
                .setReorderingAllowed(true)
                .addToBackStack(tag)
                .commitAllowingStateLoss();

    }

    /**
     * Pop stack top fragment.
     */
    public void popFragment() {
        mFragmentManger.popBackStackImmediate();
    }

    /**
     * Rollback to previous segment.
     */
    protected void rollback() {
        int backStackEntryCount = mFragmentManger.getBackStackEntryCount();
        System.out.println("entry count = " + backStackEntryCount);
        // Needs at least two entries: with 3, the pop leaves 2 and the new top is then shown; with
        // 1 nothing happens.
        if (backStackEntryCount > 1) {
            popFragment();
            showPreFragment();
        }
    }

    /**
     * Show the fragment on top of the stack.
     */
    public final void showPreFragment() {
        FragmentTransaction transaction = mFragmentManger.beginTransaction();
        int backStackEntryCount = mFragmentManger.getBackStackEntryCount();
        // Picks the top entry: with 3 entries the index is 2, with 1 it is 0.
        int index = backStackEntryCount <= 1 ? 0 : backStackEntryCount - 1;
        String tag = mFragmentManger.getBackStackEntryAt(index).getName();
        Fragment fragmentByTag = mFragmentManger.findFragmentByTag(tag);
        // No fragment under that tag means nothing to show, so the transaction is left
        // uncommitted.
        if (null == fragmentByTag) {
            return;
        }
        transaction.show(fragmentByTag).commitAllowingStateLoss();
    }

}
