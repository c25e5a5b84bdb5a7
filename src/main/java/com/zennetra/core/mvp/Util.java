/*
 * Builds the presenter for a base view by reflection, returning null when it cannot.
 */
package com.zennetra.core.mvp;

import android.util.Log;

import com.zennetra.core.logger.JoyoLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class Util {
    private static final String TAG = Util.class.getSimpleName();

    public static <VIEW extends BaseView, MODEL extends BaseModel, PRESENTER extends BasePresenter<VIEW, MODEL>> PRESENTER bindPresenter(Object object) {
        try {
            Type genericSuperclass = object.getClass().getGenericSuperclass();
            ParameterizedType parameterizedType = genericSuperclass instanceof ParameterizedType ? (ParameterizedType) genericSuperclass : null;
            // An object whose direct superclass isn't parameterized gets no presenter.
            if (null == parameterizedType) {
                return null;
            }
            // Argument 2 is the presenter: for X extends BaseActivity<V, M, P>, P is created
            // through its public no-argument constructor.
            Class<PRESENTER> presentClass = (Class<PRESENTER>) parameterizedType.getActualTypeArguments()[2];
            return presentClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            JoyoLogger.e(Log.getStackTraceString(e));
            return null;
        }
    }
}
