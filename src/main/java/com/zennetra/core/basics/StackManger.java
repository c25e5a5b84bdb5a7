package com.zennetra.core.basics;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class StackManger {

    /**
     * Held weakly, so a finished activity is not kept alive by the stack.
     */
    private final Stack<WeakReference<Activity>> mActivityStack = new Stack<>();

    private StackManger() {
    }

    public static StackManger get() {
        return Holder.INSTANCE;
    }

    public void add(Activity activity) {
        mActivityStack.push(new WeakReference<>(activity));
    }

    private static class Holder {
        private static final StackManger INSTANCE = new StackManger();
    }
}
