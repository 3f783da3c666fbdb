/*
 * Common serializable parent for the request and message beans, with no members of its own.
 */
package com.talnovan.jiankangbao.ui.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
