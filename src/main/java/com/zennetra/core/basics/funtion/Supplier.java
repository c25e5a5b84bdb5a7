package com.zennetra.core.basics.funtion;

/**
 * 值的提供方
 *
 * @param <T> 值的类型
 */
public interface Supplier<T> {
    T get();
}
