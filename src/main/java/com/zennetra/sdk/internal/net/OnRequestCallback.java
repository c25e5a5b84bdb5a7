/*
 * Callback contract for JoyoNetwork requests; only onStart has a default body.
 */
package com.zennetra.sdk.internal.net;

public interface OnRequestCallback<T> {
    default void onStart() {
    }

    void onSuccess(T response);

    void onFailed(int code, String message);

    void onError(Exception e);

    void onComplete();
}
