/*
 * Names each monetary source a voucher line can draw from, pairing a byte code with a description.
 * fromCode maps a stored byte back to its constant.
 */
package com.taltevo.rest.finance;

/**
 * <ul>
 *     来源枚举
 *     <li>RECEIPT_PRICE: 收款单的收款金额</li>
 *     <li>RECEIPT_RECEIVABLE_PRICE: 收款单的应收金额</li>
 *     <li>RECEIPT_ADVANCE_PRICE: 收款单的预收金额</li>
 *     <li>RECEIVABLE_TAX_PRICE: 应收单的含税金额</li>
 *     <li>RECEIVABLE_UNTAX_PRICE: 应收单的不含税金额</li>
 *     <li>RECEIVABLE_TAX: 应收单的税额</li>
 *     <li>RECEIVABLE_TOTAL_AMOUNT: 应收单的总金额</li>
 *     <li>RECEIVABLE_EXEMPTION: 应收单的增收减免</li>
 *     <li>DOCUMENT_ADVANCE: 单据上的预收金额</li>
 *     <li>DOCUMENT_RECEIVABLE: 单据上的应收金额</li>
 * </ul>
 */
public enum SourceOfPriceEnum {
    // 用于收款单的凭证生成
    RECEIPT_PRICE((byte) 0x01, "收款单的收款金额"),
    RECEIPT_RECEIVABLE_PRICE((byte) 0x02, "收款单的应收合计金额"),
    RECEIPT_ADVANCE_PRICE((byte) 0x03, "收款单的预收合计金额"),

    // 用于应收单的凭证生成
    RECEIVABLE_TAX_PRICE((byte) 0x04, "应收单的含税金额"),
    RECEIVABLE_UNTAX_PRICE((byte) 0x05, "应收单的不含税金额"),
    RECEIVABLE_TAX((byte) 0x06, "应收单的税额"),
    RECEIVABLE_EXEMPTION((byte) 0x09, "应收单的增收减免金额"),
    RECEIVABLE_TOTAL_AMOUNT((byte) 0x0A, "应收单的总金额"),


    // 用于冲销处理凭证生成
    DOCUMENT_ADVANCE((byte) 0x07, "单据上的预收金额"),
    DOCUMENT_RECEIVABLE((byte) 0x08, "单据上的应收金额");


    public byte code;
    public String desc;

    SourceOfPriceEnum(byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. It
     * returns null for a null input or an unknown code. Declaration order is not code order:
     * fromCode((byte) 0x09) returns RECEIVABLE_EXEMPTION, which is declared seventh.
     */
    public static SourceOfPriceEnum fromCode(Byte code) {
        if (code != null) {
            for (SourceOfPriceEnum sope : SourceOfPriceEnum.values()) {
                if (code.byteValue() == sope.getCode()) {
                    return sope;
                }
            }
        }
        return null;
    }

    public byte getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Enum constants are single shared instances, so changing a code here changes what fromCode
     * matches for every caller.
     */
    public void setCode(byte code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
