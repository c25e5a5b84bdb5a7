package com.zennetra.sdk.internal.mvp.view;

import com.zennetra.core.mvp.BaseView;

/**
 * JoyoSdkActivity 的视图类型.
 */
public interface SdkView extends BaseView {
}
