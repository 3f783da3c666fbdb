/*
 * Carries the registration result as code and message, plus a DataBean that holds only the new
 * user's id.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 注册的结果：新用户的 id
 */
public class RegisterUserInfoRespBean {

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

        /**
         * An int here, while UserHistoryRepostResponseBean keeps customerId as a String; it reads
         * 0 when never set.
         */
        private int customerId;

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }
    }
}
