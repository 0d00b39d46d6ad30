/*
 * Names each parking open-API endpoint by its path suffix. Two constants also carry a second
 * string, redisKeyPrefix, and the rest leave it null.
 */
package com.taltevo.rest.parking.openapi;

import com.taltevo.util.StringHelper;

public enum  RequestRouterEnum {
    
    QUERY_MONTH_CARD_INFO("/monthly/query"),
    NOTIFY_MONTH_CARD_RECHARGE("/monthly/charge"),
    QUERY_CARD_TYPES("/monthly/type", "cardTypesKey"),
    QUERY_CARD_FEE_ITEMS("/monthly/rate", "ratesKey"),
    GET_TMEP_FEE("/temp/parking/fee"),
    NOTIFY_TEMP_FEE_RECHARGE("/temp/payment"),
    ADD_MONTH_CARD("/monthly/add"),
    SEARCH_CAR("/parking/record"),
    GET_SAPCE_NUM("/parking/space"),
    QUERY_LOCK_CAR_STATE("/status/select"),
    LOCK_UNLOCK_CAR("/status/change"),
    RELEASE_CAR_PASS("/vistor/init"),
    RELEASE_CAR_PASS_SEARCH("/vistor/record"),

    /**
     * NONE has an empty path and a null prefix.
     */
    NONE("");
    public String code;
    public String redisKeyPrefix;
    private RequestRouterEnum(String code) {
        this.code = code;
    }
    
    private RequestRouterEnum(String code,String redisKeyPrefix) {
        this.code = code;
        this.redisKeyPrefix = redisKeyPrefix;
    }
    public String getCode() {
        return code;
    }
    
    public String getRedisKeyPrefix() {
        return redisKeyPrefix;
    }
    
    /**
     * Overrides the enum's name-based toString with JSON, so concatenating a constant into a
     * string yields JSON, not its name; use name() or getCode() for the plain value.
     */
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
