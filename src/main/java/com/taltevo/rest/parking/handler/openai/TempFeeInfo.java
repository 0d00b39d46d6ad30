/*
 * Carries one temporary-parking fee result: a charge amount, an order number and three time values
 * kept as strings. Every field is public with plain accessors, so nothing is validated, and
 * toString renders the object as JSON.
 */
package com.taltevo.rest.parking.handler.openai;

import com.taltevo.util.StringHelper;

public class TempFeeInfo {
    /**
     * A Long rather than a long, so an absent amount stays null instead of reading as zero.
     */
    public Long amount;//金额 单位：分
    public String delayTime;//超时停车时间 单位：分钟
    public String entryTime;//入场时间
    public String orderNo;//缴费计算成功生成的订单号
    public String parkingTime;//停车时间 单位：分钟
    /**
     * 金额 单位：分
     * @return
     */
    public Long getAmount() {
        return amount;
    }
    /**
     * 超时停车时间 单位：分钟
     * @return
     */
    public String getDelayTime() {
        return delayTime;
    }
    /**
     * 入场时间
     * @return
     */
    public String getEntryTime() {
        return entryTime;
    }
    /**
     * 缴费计算成功生成的订单号
     * @return
     */
    public String getOrderNo() {
        return orderNo;
    }
    /**
     * 停车时间 单位：分钟
     * @return
     */
    public String getParkingTime() {
        return parkingTime;
    }
    
    public void setAmount(Long amount) {
        this.amount = amount;
    }
    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }
    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public void setParkingTime(String parkingTime) {
        this.parkingTime = parkingTime;
    }
    
    /**
     * Serializes the whole object through StringHelper, so logs show field values rather than an
     * identity hash.
     */
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
