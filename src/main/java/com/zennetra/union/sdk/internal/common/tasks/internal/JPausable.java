/*
 * Lets an executor hold back new task starts until resumed.
 */
package com.zennetra.union.sdk.internal.common.tasks.internal;

public interface JPausable {

    /**
     * 暂停
     */
    void pause();

    /**
     * 继续执行
     */
    void resume();
}
