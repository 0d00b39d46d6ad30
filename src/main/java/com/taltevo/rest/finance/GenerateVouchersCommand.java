/*
 * Gathers the inputs for one voucher-generation request: the namespace and organization,
 * Byte-coded voucher, generate and condition types, an id list, and filters on customer, settle
 * type, amount range, three start/end time pairs, invoiced, advance and bookkeeping flags,
 * building, apartment, owner, merchant ids and a keyword, plus task, document and address ids. All
 * fields are boxed or reference types, so each starts null until assigned. The only behavior
 * beyond plain getters and setters is toString, which hands the whole object to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.finance;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;
import java.util.List;

public class GenerateVouchersCommand {

    // 域空间
    public Integer namespaceId;

    // 管理单位
    public Long organizationId;

    // 生成类型
    public Byte voucherType;

    // 生成方式
    public Byte generateType;

    // 生成方式需要的id
    public List<Long> ids;

    // 条件
    public Byte conditionType;

    // 客户名称
    public String customerName;

    // 业务单据类型
    public Byte settleType;
    // 应收最小总金额
    public BigDecimal minAmount;
    // 应收最大总金额
    public BigDecimal maxAmount;

    // 应收单开始时间
    public Long docTimeStart;
    // 应收单结束时间
    public Long docTimeEnd;
    // 业务单据开始时间
    public Long receiptTimeStart;
    // 业务单据结束时间
    public Long receiptTimeEnd;
    // 冲销交易日开始时间
    public Long tradeDateStart;
    // 冲销交易日结束时间
    public Long tradeDateEnd;

    // 是否开票 0: 未开票 1：已开票
    public Byte isInvoiced;
    // 是否预制
    public Byte isAdvance;
    // 是否已制单
    public Byte isBookkeeping;
    // 楼栋名称
    public String buildingName;
    // 门牌名称
    public String apartmentName;

    // 应收组 ID
    public Long ownerId;

    // 应收组类型
    public String ownerType;

    // 商户列表(过滤商户名)
    public List<Long> merchantIds;

    // 基础搜索(单据号，凭证号)
    public String keyword;

    /**
     * Has no comment of its own, like documentId and addressId below. This class only stores it
     * and never reads it.
     */
    public Long taskId;

    public Long documentId;

    public Long addressId;

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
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

    public Byte getIsInvoiced() {
        return isInvoiced;
    }

    public void setIsInvoiced(Byte isInvoiced) {
        this.isInvoiced = isInvoiced;
    }

    public Byte getIsAdvance() {
        return isAdvance;
    }

    public void setIsAdvance(Byte isAdvance) {
        this.isAdvance = isAdvance;
    }

    /**
     * Returns the list reference itself rather than a copy, so adding or removing merchant ids
     * through the returned list changes this command too.
     */
    public List<Long> getMerchantIds() {
        return merchantIds;
    }

    public void setMerchantIds(List<Long> merchantIds) {
        this.merchantIds = merchantIds;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Byte getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(Byte voucherType) {
        this.voucherType = voucherType;
    }

    public Byte getGenerateType() {
        return generateType;
    }

    public void setGenerateType(Byte generateType) {
        this.generateType = generateType;
    }

    /**
     * Like getMerchantIds, this hands back the stored list reference, so changes made by the
     * caller are visible to anyone else holding this command.
     */
    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public Byte getConditionType() {
        return conditionType;
    }

    public void setConditionType(Byte conditionType) {
        this.conditionType = conditionType;
    }

    public Byte getSettleType() {
        return settleType;
    }

    public void setSettleType(Byte settleType) {
        this.settleType = settleType;
    }

    /**
     * No method here compares minAmount with maxAmount, so keeping the lower bound at or below the
     * upper one is left to whoever fills the command.
     */
    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    /**
     * Each time bound is a bare Long with no unit stated here. Start and end are set separately,
     * and nothing checks that a start comes before its end.
     */
    public Long getDocTimeStart() {
        return docTimeStart;
    }

    public void setDocTimeStart(Long docTimeStart) {
        this.docTimeStart = docTimeStart;
    }

    public Long getDocTimeEnd() {
        return docTimeEnd;
    }

    public void setDocTimeEnd(Long docTimeEnd) {
        this.docTimeEnd = docTimeEnd;
    }

    public Long getReceiptTimeStart() {
        return receiptTimeStart;
    }

    public void setReceiptTimeStart(Long receiptTimeStart) {
        this.receiptTimeStart = receiptTimeStart;
    }

    public Long getReceiptTimeEnd() {
        return receiptTimeEnd;
    }

    public void setReceiptTimeEnd(Long receiptTimeEnd) {
        this.receiptTimeEnd = receiptTimeEnd;
    }

    public Long getTradeDateStart() {
        return tradeDateStart;
    }

    public void setTradeDateStart(Long tradeDateStart) {
        this.tradeDateStart = tradeDateStart;
    }

    public Long getTradeDateEnd() {
        return tradeDateEnd;
    }

    public void setTradeDateEnd(Long tradeDateEnd) {
        this.tradeDateEnd = tradeDateEnd;
    }

    public Byte getIsBookkeeping() {
        return isBookkeeping;
    }

    public void setIsBookkeeping(Byte isBookkeeping) {
        this.isBookkeeping = isBookkeeping;
    }

    /**
     * Replaces Object's identity-based text, so string concatenation or logging of the command
     * goes through StringHelper.toJsonString on the whole object. Any cost or exception of that
     * call shows up wherever the command is turned into a string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
