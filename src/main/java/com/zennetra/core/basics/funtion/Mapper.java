package com.zennetra.core.basics.funtion;

/**
 * 把一个值映射为另一个值
 *
 * @param <IN>  输入类型
 * @param <OUT> 输出类型
 */
public interface Mapper<IN, OUT> {
    OUT apply(IN in);
}
