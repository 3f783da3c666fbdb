/*
 * Response holder nested three deep. The outer object carries code, msg and data; data holds the
 * checkUsers list, and each CheckUsersBean describes one person by id, name, phone, birth date,
 * sex, height and weight. Every class is plain fields with getters and setters. Callers walk
 * getData().getCheckUsers() and must handle a null data object or list when the response leaves
 * them out.
 */
package com.talnovan.jiankangbao.ui.bean.response;

import java.util.List;

/**
 * 被检测人列表（第一个是登录用户本人）
 */
public class CheckUserInfosBean {

    private String msg;
    private int code;
    /**
     * Stays null unless set.
     */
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

    /**
     * Static nested, so it can be created without an outer instance.
     */
    public static class DataBean {

        /**
         * Null until set; callers must treat a missing list and an empty list as separate cases.
         */
        private List<CheckUsersBean> checkUsers;

        public List<CheckUsersBean> getCheckUsers() {
            return checkUsers;
        }

        public void setCheckUsers(List<CheckUsersBean> checkUsers) {
            this.checkUsers = checkUsers;
        }

        /**
         * weight 可带小数（如 62.8），保存时取整
         */
        public static class CheckUsersBean {

            private int customerId;
            private String nickName;
            private String mobile;
            private String birthdate;
            private int sex;
            private int height;
            /**
             * A double, unlike the int height and the int weight in UploadUserInfoRequestBean, so
             * converting loses the fraction: an int cast turns 62.8 into 62.
             */
            private double weight;

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getBirthdate() {
                return birthdate;
            }

            public void setBirthdate(String birthdate) {
                this.birthdate = birthdate;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }
        }
    }
}
