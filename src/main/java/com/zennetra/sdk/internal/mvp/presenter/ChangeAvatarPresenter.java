/*
 * Shows loading, then posts a task to the main thread that, after 1500 ms, hides the loading and
 * reports success to the view; the model is not called.
 */
package com.zennetra.sdk.internal.mvp.presenter;

import com.zennetra.core.mvp.BasePresenter;
import com.zennetra.core.tasks.MainThread;
import com.zennetra.sdk.internal.mvp.model.ChangeAvatarModel;
import com.zennetra.sdk.internal.mvp.view.ChangeAvatarView;

public class ChangeAvatarPresenter extends BasePresenter<ChangeAvatarView, ChangeAvatarModel> {

  public ChangeAvatarPresenter() {
  }


  public void changeAvatar() {
    showLoading();
    MainThread.postDelay(new Runnable() {
      @Override
      public void run() {
        hideLoading();
        getView().onAvatarChangedSuccess();
      }
    }, 1500);
  }
}
