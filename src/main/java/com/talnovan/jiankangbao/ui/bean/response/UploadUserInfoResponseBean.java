/*
 * Carries the result of editing or completing the user's profile as code, message and the saved
 * user.
 */
package com.talnovan.jiankangbao.ui.bean.response;

/**
 * 编辑/完善用户信息的结果：保存后的用户信息
 */
public class UploadUserInfoResponseBean {

    private String msg;
    private int code;
    /**
     * The user object sits directly in data here, not wrapped in a DataBean as in
     * UserInfoRespBean, so callers read getData() and not getData().getCustomerEntity().
     */
    private UserInfoRespBean.DataBean.CustomerEntityBean data;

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

    public UserInfoRespBean.DataBean.CustomerEntityBean getData() {
        return data;
    }

    public void setData(UserInfoRespBean.DataBean.CustomerEntityBean data) {
        this.data = data;
    }
}
