/*
 * Holds the input for recording a payment against a bill. The received amount and the paid bill
 * items are marked @NotNull, while the late fee, owner, timing, payment method and parent-order
 * data are optional. Every field is public and is also reachable through a getter/setter pair, and
 * toString renders the whole object as JSON through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.asset.billItem.SimpleBillItemDTO;
import com.taltevo.util.StringHelper;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

public class CreateBalancePayRecordCommand {
    /**
     * Each new instance starts at AssetGeneralFlagType.TRUE's code, and a caller must set it
     * explicitly to get any other value, including null.
     */
    public Byte checkPrivilegeFlag = AssetGeneralFlagType.TRUE.getCode();
    @NotNull
    public BigDecimal amountReceived;//实收金额
    @NotNull
    public List<SimpleBillItemDTO> billItemList;//缴费项信息
    /**
     * Carries no constraint, unlike amountReceived, so validation accepts it as null.
     */
    public BigDecimal amountReceivedLateFee;//实收违约金
    public Long billId;
    public Long categoryId;
    public Integer namespaceId;
    public Long currentUserId;
    public Long ownerId;
    public String ownerType;
    public String description;
    /**
     * Kept as raw text; nothing here parses it or checks its format.
     */
    public String paymentTime;//缴费时间
    public Long organizationId;
    public Long appId;
    /**
     * Stored as given; nothing here derives it from paymentTime or checks its range.
     */
    public Long dueDayCount;//逾期天数
    public Integer paymentType;//缴费方式
    public String receiptDocumentKey;//凭证key
    /**
     * amountGeneralOrder and generalOrderId are plain values that are set independently; nothing
     * here ties them to billId or billItemList.
     */
    public BigDecimal amountGeneralOrder;//总应收
    public Long generalOrderId;//父订单ID

    public Long paymentUid;//缴费操作人id

    /**
     * Leaves every field null except checkPrivilegeFlag.
     */
    public CreateBalancePayRecordCommand() {
    }

    public Long getGeneralOrderId() {
        return generalOrderId;
    }

    public void setGeneralOrderId(Long generalOrderId) {
        this.generalOrderId = generalOrderId;
    }

    public Long getPaymentUid() {
        return paymentUid;
    }

    public void setPaymentUid(Long paymentUid) {
        this.paymentUid = paymentUid;
    }

    public BigDecimal getAmountGeneralOrder() {
        return amountGeneralOrder;
    }

    public void setAmountGeneralOrder(BigDecimal amountGeneralOrder) {
        this.amountGeneralOrder = amountGeneralOrder;
    }

    public List<SimpleBillItemDTO> getBillItemList() {
        return billItemList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * command.
     */
    public void setBillItemList(List<SimpleBillItemDTO> billItemList) {
        this.billItemList = billItemList;
    }

    public String getReceiptDocumentKey() {
        return receiptDocumentKey;
    }

    public void setReceiptDocumentKey(String receiptDocumentKey) {
        this.receiptDocumentKey = receiptDocumentKey;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Long getDueDayCount() {
        return dueDayCount;
    }

    public void setDueDayCount(Long dueDayCount) {
        this.dueDayCount = dueDayCount;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Byte getCheckPrivilegeFlag() {
        return checkPrivilegeFlag;
    }

    public void setCheckPrivilegeFlag(Byte checkPrivilegeFlag) {
        this.checkPrivilegeFlag = checkPrivilegeFlag;
    }

    public BigDecimal getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.amountReceived = amountReceived;
    }

    public BigDecimal getAmountReceivedLateFee() {
        return amountReceivedLateFee;
    }

    public void setAmountReceivedLateFee(BigDecimal amountReceivedLateFee) {
        this.amountReceivedLateFee = amountReceivedLateFee;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Serializes the full command, amounts and user ids included, through StringHelper.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
