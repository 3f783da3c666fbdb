/*
 * Response holder carrying only a code and a message, filled through setters; nothing here
 * interprets the code.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 手机号是否已注册的结果
 */
public class CheckPhoneNumIsRegisterRespBean {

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
