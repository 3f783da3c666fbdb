/*
 * A plain mutable bean that carries a text message and an integer code through getters and
 * setters, with no checks on either.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 心电分析的结果
 */
public class XDResponseBean {

    private String msg;
    private int code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
