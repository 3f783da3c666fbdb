/*
 * Holds the result shared by deleting a checked person and logging out: only a numeric code and a
 * message, with no data part.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 删除被检测人与注销共用的结果
 */
public class DeletetCheckUserAndLogouResponseBean {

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
