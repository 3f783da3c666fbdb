/*
 * Creates the presenter and model for the base pages from the type arguments of the caller's
 * direct superclass.
 */
package com.talnovan.common.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按子类声明的类型参数创建实例（Presenter、Model）。
 */
class TUtil {

    /**
     * 第 i 个类型参数的新实例；直接继承原始类型（没有类型参数）时返回 null。
     */
    @SuppressWarnings("unchecked")
    static <T> T getT(Object o, int i) {
        // Only the immediate superclass is read, so a page that extends another page gets null;
        // the argument class needs an accessible no-argument constructor, or the failure is
        // rethrown unchecked.
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
