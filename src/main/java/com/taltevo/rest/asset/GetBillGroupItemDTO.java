package com.taltevo.rest.asset;

/**
 * One charging item of a bill group (GetBillGroupsDTO.chargingItemList).
 */
public class GetBillGroupItemDTO {
}
