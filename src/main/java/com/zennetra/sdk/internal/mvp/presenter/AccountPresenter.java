/*
 * Drives the account screens: each public method passes the session code (and, for updateNickName,
 * the new name) to the matching model request and maps the callback stages onto the view. All five
 * methods follow one pattern: onStart shows the loading indicator, onComplete hides it, and
 * success, failure and error each log through JoyoLogger and then call their own view method. Only
 * getAccountInfo turns the response into an object (Account). getAccountInfo, updateNickName and
 * deleteAccount pass the failure code and message to the view, while logout and switchAccount
 * report failure with no details. getView() is called when each callback runs, not when the
 * request starts.
 */
package com.zennetra.sdk.internal.mvp.presenter;

import android.util.Log;

import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.BasePresenter;
import com.zennetra.sdk.internal.mvp.entity.Account;
import com.zennetra.sdk.internal.mvp.model.AccountModel;
import com.zennetra.sdk.internal.mvp.view.AccountView;
import com.zennetra.sdk.internal.net.OnRequestCallback;

import org.json.JSONObject;

public class AccountPresenter extends BasePresenter<AccountView, AccountModel> {

  public AccountPresenter() { }

  /**
   * The suppression covers the getView() calls inside the callbacks, which are made without a null
   * check.
   */
  @SuppressWarnings("ConstantConditions")
  public void getAccountInfo(String sessionCode) {
    mModel.getAccountInfo(sessionCode, new OnRequestCallback<JSONObject>() {

      @Override
      public void onStart() {
        showLoading();
      }

      @Override
      public void onSuccess(JSONObject data) {
        JoyoLogger.d("AccountPresenter:getAccountInfo:onSuccess:" + data);
        // Parsing of the raw response is left to the Account constructor; the view receives only
        // the built object.
        Account account = new Account(data);
        getView().getAccountInfo(account);
      }

      @Override
      public void onFailed(int code, String message) {
        // The format string has two placeholders, %d for the numeric code and %s for the server
        // message, filled in that order.
        JoyoLogger.d("AccountPresenter:getAccountInfo:onFailed:code = %d, message = %s",
            code, message);
        getView().getAccountInfoFailed(code, message);
      }

      @Override
      public void onError(Exception exception) {
        // The full stack trace goes only to the debug log; the view method takes no arguments, so
        // it gets no exception details.
        JoyoLogger.d("AccountPresenter:getAccountInfo:onError:" + Log.getStackTraceString(exception));
        getView().getAccountInfoError();
      }

      @Override
      public void onComplete() {
        hideLoading();
      }
    });
  }

  @SuppressWarnings("ConstantConditions")
  public void updateNickName(String nickName, String sessionCode) {
    mModel.updateNickName(nickName, sessionCode, new OnRequestCallback<JSONObject>() {
      @Override
      public void onStart() {
        showLoading();
      }

      @Override
      public void onSuccess(JSONObject data) {
        JoyoLogger.d("AccountPresenter:updateNickName:onSuccess:" + data);
        getView().updateNickNameSuccess();
      }

      @Override
      public void onFailed(int code, String message) {
        JoyoLogger.d("AccountPresenter:updateNickName:onFailed:code = %d, message = %s",
            code, message);
        getView().updateNickNameFailed(code, message);
      }

      @Override
      public void onError(Exception exception) {
        JoyoLogger.d("AccountPresenter:updateNickName:onError:" + Log.getStackTraceString(exception));
        getView().updateNickNameError();
      }

      @Override
      public void onComplete() {
        hideLoading();
      }
    });
  }

  /**
   * Unlike getAccountInfo, a failed logout drops the code and message: onLogoutAccountFailed takes
   * no arguments.
   */
  public void logout(String sessionCode) {
    mModel.logout(sessionCode, new OnRequestCallback<JSONObject>() {
      @Override
      public void onStart() {
        showLoading();
      }

      @Override
      public void onSuccess(JSONObject data) {
        JoyoLogger.d("AccountPresenter:logout:onSuccess:" + data);
        getView().onLogoutAccountSuccess();
      }

      @Override
      public void onFailed(int code, String message) {
        JoyoLogger.d("AccountPresenter:logout:onFailed:code = %d, message = %s",
            code, message);
        getView().onLogoutAccountFailed();
      }

      @Override
      public void onError(Exception exception) {
        JoyoLogger.d("AccountPresenter:logout:onError:" + Log.getStackTraceString(exception));
        getView().onLogoutAccountError();
      }

      @Override
      public void onComplete() {
        hideLoading();
      }
    });
  }

  /**
   * Same shape as logout: a failed switch reaches the view with no code or message, only in the
   * debug log.
   */
  @SuppressWarnings("ConstantConditions")
  public void switchAccount(String sessionCode) {
    mModel.switchAccount(sessionCode, new OnRequestCallback<JSONObject>() {


      @Override
      public void onStart() {
        showLoading();
      }

      @Override
      public void onSuccess(JSONObject data) {
        JoyoLogger.d("AccountPresenter:switchAccount:onSuccess:" + data);
        getView().onSwitchAccountSuccess();
      }

      @Override
      public void onFailed(int code, String message) {
        JoyoLogger.d("AccountPresenter:switchAccount:onFailed:code = %d, message = %s",
            code, message);
        getView().onSwitchAccountFailed();
      }

      @Override
      public void onError(Exception exception) {
        JoyoLogger.d("AccountPresenter:switchAccount:onError:" + Log.getStackTraceString(exception));
        getView().onSwitchAccountError();
      }

      @Override
      public void onComplete() {
        hideLoading();
      }
    });
  }

  /**
   * Unlike logout and switchAccount, a failed delete passes the server code and message to the
   * view so it can show the reason.
   */
  public void deleteAccount(String sessionCode) {
    mModel.deleteAccount(sessionCode, new OnRequestCallback<JSONObject>() {

      @Override
      public void onStart() {
        showLoading();
      }

      @Override
      public void onSuccess(JSONObject data) {
        JoyoLogger.d("AccountPresenter:deleteAccount:onSuccess:" + data);
        getView().onDeleteAccountSuccess();
      }

      @Override
      public void onFailed(int code, String message) {
        JoyoLogger.d("AccountPresenter:deleteAccount:onFailed:code = %d, message = %s",
            code, message);
        getView().onDeleteAccountFailed(code, message);
      }

      @Override
      public void onError(Exception exception) {
        JoyoLogger.d("AccountPresenter:deleteAccount:onError:" + Log.getStackTraceString(exception));
        getView().onDeleteAccountError();
      }

      @Override
      public void onComplete() {
        hideLoading();
      }
    });
  }

}
