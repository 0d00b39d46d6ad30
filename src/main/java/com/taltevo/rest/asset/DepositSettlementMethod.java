package com.taltevo.rest.asset;

public enum DepositSettlementMethod {
    BANK_TRANSFER((byte)1),
    CASH_PAYMENT((byte)2),
    WECHAT_PAYMENT((byte)3),
    ALIPAY_PAYMENT((byte)4),
    TELEGRAPHIC_TRANSFER((byte)5),
    CHECK((byte)6);

    public Byte code;

    DepositSettlementMethod(Byte code){
        this.code = code;
    }

    /**
     * Byte.equals compares values, so any boxed Byte with a matching value works. A null or
     * unknown code returns null.
     */
    public static DepositSettlementMethod fromCode(Byte code){
        for(DepositSettlementMethod depositSettlementMethod: DepositSettlementMethod.values()){
            if(depositSettlementMethod.getCode().equals(code)){
                return depositSettlementMethod;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }
}
