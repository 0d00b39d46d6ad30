package com.taltevo.rest.asset;

/**
 * The payment bill detail carried by ListPaymentBillDetailRestResponse.
 */
public class PaymentOrderBillDTO {
}
