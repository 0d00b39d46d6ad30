/*
 * Wraps one PaymentOrderBillDTO as the payload of a REST response, on top of what RestResponseBase
 * carries.
 */
package com.taltevo.rest.asset.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.asset.PaymentOrderBillDTO;

public class ListPaymentBillDetailRestResponse extends RestResponseBase {

	public PaymentOrderBillDTO response;

	public PaymentOrderBillDTO getResponse() {
		return response;
	}

	public void setResponse(PaymentOrderBillDTO response) {
		this.response = response;
	}

}
