/*
 * Carries a payment order number and a bill id as two nullable Longs with no validation; toString
 * renders them as JSON through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class ListPaymentBillDetailCmd {

    /**
     * Neither field has a default, so an unset one stays null.
     */
    public Long paymentOrderNum;
    public Long billId;

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Long getPaymentOrderNum() {
        return paymentOrderNum;
    }

    public void setPaymentOrderNum(Long paymentOrderNum) {
        this.paymentOrderNum = paymentOrderNum;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
