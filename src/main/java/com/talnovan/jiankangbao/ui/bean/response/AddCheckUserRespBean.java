/*
 * Response holder with a code and a message, filled through its setters; unset fields read as null
 * and 0.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 添加被检测人的结果
 */
public class AddCheckUserRespBean {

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
