/*
 * Request body holding only a payload of any type. requestXdCheck receives the serial, path and
 * token as separate arguments.
 */
package com.talnovan.jiankangbao.ui.bean.request;

import com.talnovan.jiankangbao.ui.bean.BaseBean;

public class XDRequestBean extends BaseBean {

    private Object dataByte;

    public Object getDataByte() {
        return dataByte;
    }

    public void setDataByte(Object dataByte) {
        this.dataByte = dataByte;
    }
}
