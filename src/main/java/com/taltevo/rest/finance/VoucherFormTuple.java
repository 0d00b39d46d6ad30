package com.taltevo.rest.finance;

/**
 * A voucher form: what is booked on the debit side (借) and on the credit side (贷).
 */
public class VoucherFormTuple<A, B> {

    public A debit;

    public B credit;

    public VoucherFormTuple(A debit, B credit) {
        this.debit = debit;
        this.credit = credit;
    }

    public A getDebit() {
        return debit;
    }

    public B getCredit() {
        return credit;
    }
}
