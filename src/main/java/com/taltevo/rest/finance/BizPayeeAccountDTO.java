/*
 * Holds one payee account's id, type, name, alias, status, parent bank name and account number, as
 * public fields with matching getter and setter pairs. The constructor already fills
 * parentBankName and legalAccountNum, so both are non-null on a fresh instance until a setter or a
 * direct write replaces them. Every other field starts null.
 */
package com.taltevo.rest.finance;

/**
 * <ul>
 * <li>accountId: accountId</li>
 * <li>accountType: 收款方账户类型</li>
 * <li>accountName: 收款账户名称</li>
 * <li>accountAliasName: 收款账户昵称</li>
 * <li>accountStatus: 收款账户状态</li>
 * <li>parentBankName: 上级银行名称</li>
 * <li>legalAccountNum: 收款账号</li>
 * </ul>
 */
public class BizPayeeAccountDTO {

    public Long accountId;
    public String accountType;
    public String accountName;
    public String accountAliasName;
    public Byte accountStatus;
    public String parentBankName;
    public String legalAccountNum;

    // 默认填入随机选取的银行名称和打码的随机账号
    public BizPayeeAccountDTO() {
        // The array has a single entry, so the random index below is always 0.
        String[] names = {"招商银行"};
        setParentBankName(names[(int)(Math.random() * names.length)]);
        // Math.random() * 9 + 1 lies in [1, 10). Multiplied by 1000 and truncated, it gives 1000
        // to 9999, so the suffix is always four digits: a draw of 0.5 gives 5.5 * 1000 = 5500 and
        // the value "***********5500".
        setLegalAccountNum("***********" + (int)((Math.random() * 9 + 1) * 1000));
    }

    public String getAccountAliasName() {
        return accountAliasName;
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public Byte getAccountStatus() {
        return accountStatus;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getLegalAccountNum() {
        return legalAccountNum;
    }

    public String getParentBankName() {
        return parentBankName;
    }

    public void setAccountAliasName(String accountAliasName) {
        this.accountAliasName = accountAliasName;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountStatus(Byte accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setLegalAccountNum(String legalAccountNum) {
        this.legalAccountNum = legalAccountNum;
    }

    public void setParentBankName(String parentBankName) {
        this.parentBankName = parentBankName;
    }
}
