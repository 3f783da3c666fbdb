/*
 * Write-only request body: every field is set once in the constructor, and there are no getters.
 */
package com.talnovan.jiankangbao.ui.bean.request;

import com.talnovan.jiankangbao.ui.bean.BaseBean;

/**
 * 编辑/完善用户信息（也用于添加被检测人）的请求体，按字段名转成 JSON
 */
public class UploadUserInfoRequestBean extends BaseBean {

    private String birthdate;
    /**
     * height and weight are ints, so any fractional weight is lost before it reaches this body.
     */
    private int height;
    private String mobile;
    private String nickName;
    /**
     * 1 男，2 女
     */
    private int sex;
    private int weight;
    private int customerId;

    public UploadUserInfoRequestBean(String birthdate, int height, String mobile, String nickName, int sex, int weight, int customerId) {
        this.birthdate = birthdate;
        this.height = height;
        this.mobile = mobile;
        this.nickName = nickName;
        this.sex = sex;
        this.weight = weight;
        this.customerId = customerId;
    }
}
