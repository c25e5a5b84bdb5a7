/*
 * Presenter base that holds a view and a model: attachView stores the view and fetches the model,
 * detachView hides loading and clears both. Loading calls are forwarded only while a view is
 * attached.
 */
package com.zennetra.core.mvp;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zennetra.core.basics.Preconditions;

import java.lang.reflect.ParameterizedType;

/**
 * Presenter base class.
 *
 * @param <VIEW>  View
 * @param <MODEL> Model
 */
public abstract class BasePresenter<VIEW extends BaseView, MODEL extends BaseModel> {
    private final String TAG = this.getClass().getName();

    protected static final int ERROR = -0x1001;
    protected VIEW mView;
    protected MODEL mModel;

    /**
     * present attach view.
     *
     * @param view view.
     */
    public void attachView(VIEW view) {
        log("attachView:view = " + (null == view ? "null" : view.toString()));
        if (Preconditions.isNull(view)) {
            return;
        }
        mView = view;
        bindModel();
        log("attachView");
    }

    /**
     * Presenter detach view.
     */
    public void detachView() {
        hideLoading();
        // hideLoading runs first because it needs mView still set.
        mView = null;
        mModel = null;
        log("detachView");
    }

    public boolean isAttach() {
        return null != mView;
    }

    public void showLoading() {
        if (isAttach()) {
            mView.showLoading();
        }
    }

    public void hideLoading() {
        if (isAttach()) {
            mView.hideLoading();
        }
    }

    public VIEW getView() {
        log("getView:mView = " + (null == mView ? "null" : mView.toString()));
        return mView;
    }

    /**
     * Bind the model in the Presenter.
     */
    private void bindModel() {
        // The model type is read from the subclass's declaration: for P extends BasePresenter<V,
        // M>, argument 1 is M.
        ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
        if (null == genericSuperclass) {
            return;
        }
        Class<MODEL> modelClass = (Class<MODEL>) genericSuperclass.getActualTypeArguments()[1];
        // The view must also be a ViewModelStoreOwner; the model comes from, and is shared
        // through, that owner's store.
        mModel = new ViewModelProvider((ViewModelStoreOwner) mView).get(modelClass);
    }

    private void log(String message) {
    }
}
