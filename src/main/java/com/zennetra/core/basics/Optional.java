package com.zennetra.core.basics;

import com.zennetra.core.basics.funtion.Action;
import com.zennetra.core.basics.funtion.Mapper;
import com.zennetra.core.basics.funtion.Supplier;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * 可选容器：包含一个可选的非空值，如果值不存在，将为空。
 *
 * @param <T> The type of the value
 */
public final class Optional<T> {
    /**
     * 一个空的 Optional 容器
     */
    private static final Optional<?> EMPTY = new Optional<>();

    /**
     * 如果非空则该值是一个值，为空则该值为 null
     */
    private final T mValue;

    /**
     * 构造一个空的实例
     */
    private Optional() {
        // Only the shared EMPTY instance is built this way.
        mValue = null;
    }

    /**
     * 构造一个有值的实例
     *
     * @param value a 值
     */
    private Optional(T value) {
        this.mValue = value;
    }

    /**
     * 返回一个空的 Optional
     *
     * @param <T> Optional包含的值的类型
     * @return 一个空的 Optional
     */
    public static <T> Optional<T> empty() {
        // The cast is unchecked but holds, because EMPTY carries no value of any type.
        return (Optional<T>) EMPTY;
    }

    /**
     * 返回一个带值的 Optional
     *
     * @param value 值
     * @param <T>   Optional包含的值的类型
     * @return 带值的 Optional
     */
    public static <T> Optional<T> of(T value) {
        // Null is not rejected here. of(null) gives a separate instance that acts as empty and
        // equals EMPTY.
        return new Optional<>(value);
    }

    /**
     * 如果非空则返回带值的 Optional，否则返回空的 Optional
     *
     * @param value 值
     * @param <T>   Optional包含的值的类型
     * @return 带有值的 Optional ，否则返回空的 Optional
     */
    public static <T> Optional<T> ofNullable(T value) {
        // A null value maps to the shared EMPTY, not a new object.
        return value == null ? empty() : of(value);
    }

    /**
     * 如果非空则执行操作，否则打印提示
     *
     * @param action 要执行的操作
     */
    public void action(Action<T> action) {
        // On empty the action is skipped and a note goes to standard output, not to the caller.
        if (mValue == null) {
            System.out.println("value is null");
            return;
        }
        action.accept(mValue);
    }

    /**
     * 获取值，如果为空则返回 pOther
     *
     * @param pOther 值
     * @return 获取值，如果为空则返回 pOther
     */
    public T elvis(T pOther) {
        return mValue != null ? mValue : pOther;
    }

    /**
     * 获取值，如果不为空。则返回值，否则返回 Supplier 中的值
     *
     * @param supplier {@code Supplier} 中的值
     * @return 值或 {@code Supplier} 中的值返回
     */
    public T elvisGet(Supplier<? extends T> supplier) {
        // The supplier runs only when the value is absent.
        return mValue != null ? mValue : supplier.get();
    }

    /**
     * 如果非空则应用提供的映射函数，否则返回一个空的 Optional
     *
     * @param mapper 应用于值的映射函数（如果存在）
     * @param <OUT>  映射函数的结果类型
     * @return Optional 描述映射函数的结果，否则为 empty Optional
     */
    public <OUT> Optional<OUT> map(Mapper<? super T, ? extends OUT> mapper) {
        // A mapper that returns null gives empty, not an error.
        return isEmpty() ? empty() : ofNullable(mapper.apply(mValue));
    }

    /**
     * If a value is present, returns the result of applying the given {@code Optional}-bearing
     * mapping function to the value, otherwise returns an empty {@code Optional}.
     *
     * @param mapper 应用于值的映射函数（如果存在）
     * @param <OUT>  映射函数返回的 Optional 的
     *               参数 type of the value of the {@code Optional} returned by the mapping function
     * @return {@code Optional} 映射函数的结果，否则为 empty Optional
     */
    @SuppressWarnings("unchecked")
    public <OUT> Optional<OUT> flatMap(Mapper<? super T, ? extends Optional<? extends OUT>> mapper) {
        if (isEmpty()) {
            return empty();
        }
        Optional<OUT> result = (Optional<OUT>) mapper.apply(mValue);
        // Unlike map, a mapper that returns null here throws NullPointerException.
        return Objects.requireNonNull(result);
    }

    /**
     * 如果空则返回提供的Optional
     *
     * @param supplier 提供其他Optional的提供方
     * @return a {@code Optional} 提供的
     */
    @SuppressWarnings("unchecked")
    public Optional<T> or(Supplier<? extends Optional<? extends T>> supplier) {
        // The supplier is never called when a value is present.
        if (!isEmpty()) {
            return this;
        }
        Optional<T> result = (Optional<T>) supplier.get();
        // A supplier that returns null throws NullPointerException.
        return Objects.requireNonNull(result);
    }

    /**
     * 如果值存在则返回该值，否则抛出异常。
     *
     * @return 非空值
     * @throws NoSuchElementException 如果此 {@code Optional} 为空
     */
    public T get() {
        if (mValue == null) {
            throw new NoSuchElementException("No value present");
        }
        return mValue;
    }

    /**
     * 如果为空则返回 {@code true} 否则返回 {@code false}.
     *
     * @return {@code true} 如果为空则返回 {@code true}否则返回 {@code false}
     */
    public boolean isEmpty() {
        return mValue == null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Optional<?> optional = (Optional<?>) obj;
        return Objects.equals(mValue, optional.mValue);
    }

    @Override
    public int hashCode() {
        // An empty instance hashes to 31, since the null is wrapped in a one-element array. A
        // value v gives 31 + v.hashCode().
        return Objects.hash(mValue);
    }

    @Override
    public String toString() {
        return mValue != null ? String.format("Optional[%s]", mValue) : "Optional.empty";
    }
}
