/*
 * Carries the list of past reports for one report kind. Each DataBean holds string ids and the
 * check date. HistoryAdapter shows one row per entry and hands the clicked entry back to its
 * listener.
 */
package com.talnovan.jiankangbao.ui.bean.response;

import java.util.List;

/**
 * 历史报告列表，每条一份报告
 */
public class UserHistoryRepostResponseBean {

    private String msg;
    private int code;
    /**
     * Null until setData is called; HistoryAdapter counts a null list as zero rows.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * ids 是字符串，原样交给 RxMessageBean
     */
    public static class DataBean {

        /**
         * String, while UserInfoRespBean and RegisterUserInfoRespBean keep customerId as an int.
         */
        private String customerId;
        private String reportId;
        /**
         * HistoryAdapter shows this text as given as the row's date, with no parsing or
         * formatting.
         */
        private String inspectDate;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getInspectDate() {
            return inspectDate;
        }

        public void setInspectDate(String inspectDate) {
            this.inspectDate = inspectDate;
        }
    }
}
