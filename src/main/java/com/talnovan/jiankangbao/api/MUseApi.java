/*
 * Declares a public class with no fields, constants or methods.
 */
package com.talnovan.jiankangbao.api;

public class MUseApi {
}
