/*
 * Gathers the YunDing integration's string constants: cache and Redis key names, the open-API
 * base, relative v2 endpoint paths, the callback address and a fallback lock name.
 */
package com.taltevo.aclink.rest.aclink.yunding;

/**
 * Interface fields are implicitly public static final, and these String constants are inlined into
 * callers at compile time, so changing one needs those callers rebuilt.
 */
public interface YunDingConstant {
    /* 保存运鼎云时的公钥和私钥 */
    String YUNDING_KEY_PAIR = "yunding_key_pair";

    /**
     * Endpoint paths below carry no leading slash, so joining one to this base needs a separator.
     */
    String OPEN_API_HOME_URL = "https://saas-openapi.dding.net";

    /*
     * 刷新token key
     */
    String REFRESH_CODE_REDIS_KEY_PREFIX = "aclink.yunding.refresh:";

    /*
     * OPEN API ADDRESS
     */

    /*
     * 刷新token
     */
    String REFRESH_ACCESS_TOKEN = "v2/access_token";

    /*
     * 获取用户门禁信息
     */
    String SEARCH_HOME_INFO = "v2/search_home_info";

    /*
     * 通过homeid,获取门禁信息
     */
    String GET_HOME_DEVICE_BY_HOMEID = "v2/find_home_device";

    /*
     * 密码添加/删除/更新
     */
    String ADD_LOCK_PASSWORD = "v2/add_password";
    String UPDATE_LOCK_PASSWORD = "v2/update_password";
    String DELETE_LOCK_PASSWORD = "v2/delete_password";

    /*
     * 通过SN获取设备对应的UUID
     */
    String GET_DEVICE_UUID_BY_SN = "v2/get_device_uuid";

    /*
     *运鼎云回调地址
     */
    String YUNDING_CALLBACK_URL = "http://callback-dev.example/evh/aclink/yunding/callback";

    /*
     * 未知房源门锁的名称
     */
    String UNKNOW_HOME_LOCK_NAME ="未知房源门锁";

    /*
     * 运鼎云的access_token 存缓存的key
     */
    String YUNDING_ACCESS_TOKEN = "yunding_access_token";
}
