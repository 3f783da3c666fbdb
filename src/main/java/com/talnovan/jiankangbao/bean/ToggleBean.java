/*
 * Mutable holder for one boolean flag; an unset flag reads false.
 */
package com.talnovan.jiankangbao.bean;

/**
 * "bluetooth" 事件的内容：蓝牙是否已连接
 */
public class ToggleBean {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
