package com.zennetra.core.basics.funtion;

/**
 * 接收一个值的操作
 *
 * @param <T> 值的类型
 */
public interface Action<T> {
    void accept(T t);
}
