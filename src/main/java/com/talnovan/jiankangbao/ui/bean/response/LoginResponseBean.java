/*
 * Carries the login result as code and message, plus a nested DataBean with the session token and
 * the logged-in user. The user is typed as UserInfoRespBean.DataBean.CustomerEntityBean, so any
 * field added to or removed from that class also changes what a login result can hold.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 登录（也用于注册后登录）的结果：token 与登录用户
 */
public class LoginResponseBean {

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

        private String token;
        /**
         * Same type that UserInfoRespBean and UploadUserInfoResponseBean carry, so the user's
         * fields read the same way after login, user query or profile save.
         */
        private UserInfoRespBean.DataBean.CustomerEntityBean customer;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInfoRespBean.DataBean.CustomerEntityBean getCustomer() {
            return customer;
        }

        public void setCustomer(UserInfoRespBean.DataBean.CustomerEntityBean customer) {
            this.customer = customer;
        }
    }
}
