/*
 * Carries a message with both a numeric and a text payload, plus report, customer and contact
 * identifiers. It is a plain mutable holder read and written only through its accessors, and it is
 * serializable through BaseBean.
 */
package com.talnovan.jiankangbao.ui.bean;

public class RxMessageBean extends BaseBean {
    /**
     * Defaults to 0 when never set, so an unset value can't be told apart from a real 0.
     */
    private int intMessage;
    private String strMessage;

    /**
     * Identifiers here are strings, while the response beans in this document hold customerId as
     * an int.
     */
    private String reportId;
    private String reportType;
    private String moblie;
    private String customerId;

    private String isCheckFinish;

    public int getIntMessage() {
        return intMessage;
    }

    public void setIntMessage(int intMessage) {
        this.intMessage = intMessage;
    }

    public String getStrMessage() {
        return strMessage;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
