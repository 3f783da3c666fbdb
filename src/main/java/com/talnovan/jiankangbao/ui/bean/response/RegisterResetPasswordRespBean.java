/*
 * Holds the password-reset result: only a numeric code and a message, with no data part.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 重置密码的结果
 */
public class RegisterResetPasswordRespBean {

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
