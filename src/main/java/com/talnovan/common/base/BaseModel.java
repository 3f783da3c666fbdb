package com.talnovan.common.base;

/**
 * MVP 中的 Model 标记接口，各契约的 Model 继承它。
 */
public interface BaseModel {
}
