/*
 * Carries one delivery order between callers: the shop's number and name, the placement details
 * (an Integer payment sequence number, recipient address, buyer name and phone, order number,
 * order detail, and an optional buyer message and scheduled time), and the two times returned by a
 * delivery-time query. Every field is public and also has a getter and setter that read or assign
 * it directly, so either route has the same effect. No method checks, trims or converts a value.
 * All times are kept as plain strings, so their format is whatever the code filling the object
 * writes.
 */
package com.taltevo.rest.delivery;

public class DeliveryOrderDTO {
    //店铺编号
    public String shopNo;
    //店铺名称
    public String shopName;

    /**
     * 下单相关
     * **/

    //支付序列号
    public Integer paymentNo;

    //收件人地址
    public String address;
    //下单员姓名
    public String buyerNickName;
    //下单人电话
    public String buyerPhone;
    //订单号
    public String orderNo;

    //订单详情
    public String orderDetail;
    //顾客留言，可为空
    public String buyerMsg;
    //期望送达时间，可为空
    public String scheduledTime;

    /**
     * 查询配送时间相关
     * **/

    //到店时间
    public String arrivalTime;
    //预计送达时间
    public String receiveTime;

    public String getAddress() {
        return address;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getBuyerMsg() {
        return buyerMsg;
    }

    public String getBuyerNickName() {
        return buyerNickName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns the boxed value as stored, so a caller unboxing it to int gets a
     * NullPointerException while paymentNo is unset.
     */
    public Integer getPaymentNo() {
        return paymentNo;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNo() {
        return shopNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setBuyerMsg(String buyerMsg) {
        this.buyerMsg = buyerMsg;
    }

    public void setBuyerNickName(String buyerNickName) {
        this.buyerNickName = buyerNickName;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The only non-String field; it starts null and is never given a default.
     */
    public void setPaymentNo(Integer paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }
}
