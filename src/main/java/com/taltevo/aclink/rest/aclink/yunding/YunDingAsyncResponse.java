/*
 * Holds one asynchronous callback record as public fields with matching getters and setters;
 * toString renders the whole object as JSON through StringHelper, so logs show field values.
 */
package com.taltevo.aclink.rest.aclink.yunding;

import com.taltevo.util.StringHelper;

/* 异步回调记录返回对象 */
public class YunDingAsyncResponse {

    public Long id;

    public String serviceid;

    public String ReqID;

    /**
     * Boxed Integer, so it is null until set; unboxing an unset value throws NullPointerException.
     */
    public Integer ErrNo;

    public String ErrMsg;

    public String getErrMsg() {
        return ErrMsg;
    }

    public Integer getErrNo() {
        return ErrNo;
    }

    public Long getId() {
        return id;
    }

    public String getReqID() {
        return ReqID;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setErrNo(Integer errNo) {
        ErrNo = errNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReqID(String reqID) {
        ReqID = reqID;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
