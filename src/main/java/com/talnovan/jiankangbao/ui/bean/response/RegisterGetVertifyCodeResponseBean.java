/*
 * Carries the result of asking for an SMS verification code: code and message at the top level,
 * and the code string inside DataBean. getData() stays null until setData is called, so reaching
 * msgCode needs data to be set first.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 获取短信验证码的结果
 */
public class RegisterGetVertifyCodeResponseBean {

    private String msg;
    private int code;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String msgCode;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
