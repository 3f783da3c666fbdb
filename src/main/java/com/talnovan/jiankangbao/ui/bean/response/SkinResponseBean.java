/*
 * Holds the skin check result: only a numeric code and a message, with no data part.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 皮肤检测的结果（80700：照片不符合要求）
 */
public class SkinResponseBean {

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
