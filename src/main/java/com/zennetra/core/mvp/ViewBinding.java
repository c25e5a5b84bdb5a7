/*
 * Holds a root view and looks up its children by id or by resource name.
 */
package com.zennetra.core.mvp;

import android.view.View;

import androidx.annotation.IdRes;

import com.zennetra.core.basics.android.ResourceHelper;

public abstract class ViewBinding {
    protected View mRootView;

    public ViewBinding(View rootView) {
        mRootView = rootView;
    }

    protected <T extends View> T findViewById(@IdRes int viewId) {
        return mRootView.findViewById(viewId);
    }

    /**
     * Names are turned into ids by ResourceHelper before the lookup.
     */
    protected <T extends View> T findViewById(String viewName) {
        return findViewById(ResourceHelper.getViewId(viewName));
    }
}
