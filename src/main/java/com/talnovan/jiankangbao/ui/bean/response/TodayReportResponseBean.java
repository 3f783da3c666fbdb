/*
 * Maps the reply that MainContract.Model.getTodayReport emits and the view's showTodayReport
 * receives. A top-level code and message wrap one data object. That object holds up to three
 * inspection entries, and each entry records a customer id, an inspection code and a date. Only
 * the ECG entry adds measurements: heart rate, heart status and a parameter name. All the classes
 * are plain mutable holders with no logic, and unlike the request beans none of them extends
 * BaseBean or implements Serializable.
 */
package com.talnovan.jiankangbao.ui.bean.response;

public class TodayReportResponseBean {

    private String msg;
    /**
     * Result code as an int, so it reads 0 if it was never set.
     */
    private int code;
    /**
     * Stays null until set, so check it before reading any of the entries inside.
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
     * Groups the three inspection entries. Any of them is null if it was not set, so check each
     * one separately.
     */
    public static class DataBean {

        private InspectBaseDdsEntityBean inspectBaseDdsEntity;
        private BaseSkinEntityBean baseSkinEntity;
        private InspectEcgBean inspectEcg;

        public InspectBaseDdsEntityBean getInspectBaseDdsEntity() {
            return inspectBaseDdsEntity;
        }

        public void setInspectBaseDdsEntity(InspectBaseDdsEntityBean inspectBaseDdsEntity) {
            this.inspectBaseDdsEntity = inspectBaseDdsEntity;
        }

        public BaseSkinEntityBean getBaseSkinEntity() {
            return baseSkinEntity;
        }

        public void setBaseSkinEntity(BaseSkinEntityBean baseSkinEntity) {
            this.baseSkinEntity = baseSkinEntity;
        }

        public InspectEcgBean getInspectEcg() {
            return inspectEcg;
        }

        public void setInspectEcg(InspectEcgBean inspectEcg) {
            this.inspectEcg = inspectEcg;
        }

        /**
         * Basic inspection entry with only a customer, a code and a date. Its customerId is an
         * int, unlike the string ids in the request beans.
         */
        public static class InspectBaseDdsEntityBean {

            private int customerId;
            private String inspectCode;
            /**
             * The date is kept as an unparsed string, and this class enforces no format.
             */
            private String inspectDate;

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public String getInspectCode() {
                return inspectCode;
            }

            public void setInspectCode(String inspectCode) {
                this.inspectCode = inspectCode;
            }

            public String getInspectDate() {
                return inspectDate;
            }

            public void setInspectDate(String inspectDate) {
                this.inspectDate = inspectDate;
            }
        }

        /**
         * Has the same three fields as InspectBaseDdsEntityBean but is a separate type, so one
         * can't be passed where the other is expected.
         */
        public static class BaseSkinEntityBean {

            private int customerId;
            private String inspectCode;
            private String inspectDate;

            public String getInspectCode() {
                return inspectCode;
            }

            public void setInspectCode(String inspectCode) {
                this.inspectCode = inspectCode;
            }

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public String getInspectDate() {
                return inspectDate;
            }

            public void setInspectDate(String inspectDate) {
                this.inspectDate = inspectDate;
            }
        }

        /**
         * The only entry with measured values. heartRate and heartStatus are ints that read 0 when
         * unset, which looks the same as a measured 0.
         */
        public static class InspectEcgBean {

            private String inspectCode;
            private String inspectDate;
            private int customerId;
            private int heartRate;
            /**
             * A bare int code whose meanings are not defined in this class.
             */
            private int heartStatus;
            private String paraName;

            public String getInspectCode() {
                return inspectCode;
            }

            public void setInspectCode(String inspectCode) {
                this.inspectCode = inspectCode;
            }

            public String getInspectDate() {
                return inspectDate;
            }

            public void setInspectDate(String inspectDate) {
                this.inspectDate = inspectDate;
            }

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public int getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(int heartRate) {
                this.heartRate = heartRate;
            }

            public int getHeartStatus() {
                return heartStatus;
            }

            public void setHeartStatus(int heartStatus) {
                this.heartStatus = heartStatus;
            }

            public String getParaName() {
                return paraName;
            }

            public void setParaName(String paraName) {
                this.paraName = paraName;
            }
        }
    }
}
