package com.taltevo.rest.asset.billItem;

/**
 * One bill item paid by a CreateBalancePayRecordCommand.
 */
public class SimpleBillItemDTO {
}
