/*
 * Request body that pairs customer, device serial and report identifiers with a raw payload.
 * CheckingContract.Model.requestSwdCheck takes it together with a token.
 */
package com.talnovan.jiankangbao.ui.bean.request;

import com.talnovan.jiankangbao.ui.bean.BaseBean;

public class SWDRequestBean extends BaseBean {

    private String customerId;
    private String deviceSn;
    private String reportId;
    /**
     * Typed as Object, so any payload is accepted. Java serialization of the bean fails if the
     * value stored here is not itself serializable.
     */
    private Object dataByte;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public Object getDataByte() {
        return dataByte;
    }

    public void setDataByte(Object dataByte) {
        this.dataByte = dataByte;
    }
}
