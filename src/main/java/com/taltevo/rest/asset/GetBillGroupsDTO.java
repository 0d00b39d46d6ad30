/*
 * Describes one bill group: its id and name, the receiving account and payee, billing cycle, bill
 * day and due day settings, late-fee flag and rate, a default order value, and the group's
 * charging items as nested GetBillGroupItemDTO entries. It is a plain holder with public fields
 * plus accessors and has no validation or derived values. toString renders it as JSON through
 * StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;
import java.util.List;

public class GetBillGroupsDTO {
    public Long billGroupId;
    public String billGroupName;
    public String accountName;
    public String accountAliasName;
    public Byte accountStatus;
    public Long bizPayeeId;
    public String bizPayeeType;
    /**
     * billingCycle and billingCycleExpression are stored separately, and nothing here keeps a code
     * and its expression consistent, so whoever fills this must set whichever one the reader
     * relies on.
     */
    public Byte billingCycle;
    /**
     * dueDay, dueDayType and dueDayExpression, like billingDay, billDayType and billDayExpression,
     * are independent fields with no checks or defaults, so any of them may be null.
     */
    public Integer dueDay;
    /**
     * A BigDecimal kept apart from lateFeeFlag; nothing here checks its sign or scale or clears it
     * when the flag changes.
     */
    public BigDecimal lateFeeRate;
    public Byte lateFeeFlag;
    public String billingCycleExpression;
    public Byte dueDayType;
    public String dueDayExpression;
    public Byte billDayType;
    public String billDayExpression;
    public Integer billingDay;
    public Integer defaultOrder;
    /**
     * Null until set. The setter stores the given list itself without copying it, so the caller
     * and this DTO share one list.
     */
    public List<GetBillGroupItemDTO> chargingItemList;

    public String getAccountAliasName() {
        return accountAliasName;
    }

    public void setAccountAliasName(String accountAliasName) {
        this.accountAliasName = accountAliasName;
    }

    /**
     * Creates an instance with every field null.
     */
    public GetBillGroupsDTO() {
    }

    public String getBillGroupName() {
        return billGroupName;
    }

    public String getBillDayExpression() {
        return billDayExpression;
    }

    public void setBillDayExpression(String billDayExpression) {
        this.billDayExpression = billDayExpression;
    }

    public Byte getBillDayType() {
        return billDayType;
    }

    public void setBillDayType(Byte billDayType) {
        this.billDayType = billDayType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getDueDayExpression() {
        return dueDayExpression;
    }

    public void setDueDayExpression(String dueDayExpression) {
        this.dueDayExpression = dueDayExpression;
    }

    public Byte getDueDayType() {
        return dueDayType;
    }

    public void setDueDayType(Byte dueDayType) {
        this.dueDayType = dueDayType;
    }

    public Byte getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(Byte accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getBillingCycleExpression() {
        return billingCycleExpression;
    }

    public void setBillingCycleExpression(String billingCycleExpression) {
        this.billingCycleExpression = billingCycleExpression;
    }

    public BigDecimal getLateFeeRate() {
        return lateFeeRate;
    }

    public void setLateFeeRate(BigDecimal lateFeeRate) {
        this.lateFeeRate = lateFeeRate;
    }

    public Byte getLateFeeFlag() {
        return lateFeeFlag;
    }

    public void setLateFeeFlag(Byte lateFeeFlag) {
        this.lateFeeFlag = lateFeeFlag;
    }

    public Long getBizPayeeId() {
        return bizPayeeId;
    }

    public void setBizPayeeId(Long bizPayeeId) {
        this.bizPayeeId = bizPayeeId;
    }

    public String getBizPayeeType() {
        return bizPayeeType;
    }

    public void setBizPayeeType(String bizPayeeType) {
        this.bizPayeeType = bizPayeeType;
    }

    public List<GetBillGroupItemDTO> getChargingItemList() {
        return chargingItemList;
    }

    public void setChargingItemList(List<GetBillGroupItemDTO> chargingItemList) {
        this.chargingItemList = chargingItemList;
    }

    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }

    public void setBillGroupName(String billGroupName) {
        this.billGroupName = billGroupName;
    }

    public Byte getBillingCycle() {
        return billingCycle;
    }

    public void setBillingCycle(Byte billingCycle) {
        this.billingCycle = billingCycle;
    }

    public Integer getDueDay() {
        return dueDay;
    }

    public void setDueDay(Integer dueDay) {
        this.dueDay = dueDay;
    }

    public Integer getBillingDay() {
        return billingDay;
    }

    public void setBillingDay(Integer billingDay) {
        this.billingDay = billingDay;
    }

    /**
     * defaultOrder is an Integer with no default, so it is null unless set.
     */
    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
