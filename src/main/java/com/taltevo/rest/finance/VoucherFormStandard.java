package com.taltevo.rest.finance;

/**
 * <h3>用于凭证生成的标准定义</h3>
 * <ul>
 *     <li>receivableDoc1: 借：普通应收账款（含税）贷：普通应收账款（不含税）+应收税费</li>
 *     <li>receivableDoc2: 借：普通应收账款（含税）+增收减免 贷：普通应收账款（不含税）+应收税费</li>
 *     <li>receiptDoc1: 借: 银行存款 贷：普通应收账款（不含税）+预收账款</li>
 *     <li>receiptDoc2: 借：银行存款 贷：普通应收账款（不含税）</li>
 *     <li>verificationDoc: 借：预收账款 贷：普通应收账款</li>
 * </ul>
 */
public class VoucherFormStandard {

    // 借：普通应收账款（含税） 贷：普通应收账款（不含税）+应收税费
    public static VoucherFormTuple<Integer, Integer> receivableDoc1 = new VoucherFormTuple<>(
            (int) SourceOfPriceEnum.RECEIVABLE_TAX_PRICE.getCode(),
            (int)SourceOfPriceEnum.RECEIVABLE_UNTAX_PRICE.getCode() + (int) SourceOfPriceEnum.RECEIVABLE_TAX.getCode()
    );

    // 借：普通应收账款（含税）+增收减免 贷：普通应收账款（不含税）+应收税费
    public static VoucherFormTuple<Integer, Integer> receivableDoc2 = new VoucherFormTuple<>(
            (int) SourceOfPriceEnum.RECEIVABLE_TOTAL_AMOUNT.getCode() + (int) SourceOfPriceEnum.RECEIVABLE_EXEMPTION.getCode(),
            (int)SourceOfPriceEnum.RECEIVABLE_UNTAX_PRICE.getCode() + (int) SourceOfPriceEnum.RECEIVABLE_TAX.getCode()
    );

    // 借: 银行存款 贷：普通应收账款（不含税）+预收账款
    public static VoucherFormTuple<Integer, Integer> receiptDoc1 = new VoucherFormTuple<>(
        (int) SourceOfPriceEnum.RECEIPT_PRICE.getCode(),
        (int) SourceOfPriceEnum.RECEIPT_RECEIVABLE_PRICE.getCode() + (int) SourceOfPriceEnum.RECEIPT_ADVANCE_PRICE.getCode()
    );

    // 借：银行存款 贷：普通应收账款（不含税）
    public static VoucherFormTuple<Integer, Integer> receiptDoc2 = new VoucherFormTuple<>(
        (int) SourceOfPriceEnum.RECEIPT_PRICE.getCode(),
        (int) SourceOfPriceEnum.RECEIPT_RECEIVABLE_PRICE.getCode()
    );

    // 借：预收账款 贷：普通应收账款
    public static VoucherFormTuple<Integer, Integer> verificationDoc = new VoucherFormTuple<>(
        (int) SourceOfPriceEnum.DOCUMENT_ADVANCE.getCode(),
        (int) SourceOfPriceEnum.DOCUMENT_RECEIVABLE.getCode()
    );
}
