package com.zennetra.core.mvp;

/**
 * Base view for layers.
 */
public interface BaseView {

    /**
     * The presenter forwards these calls only while a view is attached.
     */
    void showLoading();
    void hideLoading();
}
