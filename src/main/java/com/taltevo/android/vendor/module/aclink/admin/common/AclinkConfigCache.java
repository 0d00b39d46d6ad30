/*
 * Saves access-control data as JSON strings in local preferences, one key per kind, and reads it
 * back through GsonHelper. Loaders for the door key, both QR key caches, the Tikong settings and
 * the Wanglong door group return data only when its stored user id is nonzero and equals the id of
 * the user from UserCacheSupport. This means data saved under one account is not returned to
 * another. The Wi-Fi config, access capability and RSA key have no owner check and are returned to
 * any user. Each save overwrites the earlier value under its key.
 */
package com.taltevo.android.vendor.module.aclink.admin.common;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.DoorAccessGroupResp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.module.aclink.admin.model.WifiConfig;
import com.taltevo.android.vendor.module.aclink.customization.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.customization.model.QrKey;
import com.taltevo.android.vendor.module.aclink.customization.model.QrkeyCache;
import com.taltevo.android.vendor.module.aclink.customization.model.UserKey;
import com.taltevo.android.vendor.module.aclink.customization.tikong.model.DefaultModel;
import com.taltevo.android.vendor.module.aclink.userside.temp.RsaKey;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;

public class AclinkConfigCache {
    /**
     * Each key names one slot, so a later save replaces the earlier value.
     */
    public final static String PREF_TIKONG_CACHE     = "pref_tikong_cache";
    public final static String PREF_DATA_WANGLONG    = "pref_data_wanglong";
    public final static String PREF_WIFI_CONFIG      = "wifi_config";


    public final static String PREF_KEY_QRKEY      = "pref_key_qrkey";
    public final static String PREF_KEY_BTKEY      = "pref_key_btkey";
    public final static String PREF_KEY_PARKBUS_KEY      = "pref_key_parkbus";



    public final static String PREF_ACCESS_CAPAPILITY      = "pref_access_capapility";


    /**
     * Saved as given; the loader accepts it only if the object's own user id is nonzero and
     * matches the current user, so a key saved with id 0 is never returned.
     */
    public static void cacheDoorkey(Context context,UserKey userKey){
        if(userKey==null) return;
        String json = GsonHelper.toJson(userKey);
        if(json!=null){
            LocalPreferences.saveString(context,PREF_KEY_BTKEY, json);
        }
    }

    public static UserKey loadCacheDoorkey(Context context){
        String json = LocalPreferences.getString(context,PREF_KEY_BTKEY,null);
        if(json!=null){
            UserKey cache = GsonHelper.fromJson(json,UserKey.class);
            // An id of 0 is rejected; for example, a cached id of 42 is returned only while the
            // signed-in user's id is also 42.
            if(cache!=null&&0L!=cache.getUserId()){
                UserInfo userInfo = UserCacheSupport.get(context);
                if(userInfo!=null){
                    if(userInfo.getId().longValue()==cache.getUserId()){
                        return cache;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The owner id is taken from the current user at save time, so nothing is cached when no user
     * or no id is available.
     */
    public static void cacheParkbusQrkey(Context context,ArrayList<QrKey> dataList,String info){
        if(dataList==null) return;
        UserInfo userInfo = UserCacheSupport.get(context);
        if(userInfo==null||userInfo.getId()==null){
            return;
        }
        QrkeyCache cache = new QrkeyCache();
        cache.setDataList(dataList);
        cache.setUserId(userInfo.getId());
        cache.setIntroUrl(info);
        String json = GsonHelper.toJson(cache);
        if(json!=null){
            LocalPreferences.saveString(context,PREF_KEY_PARKBUS_KEY, json);
        }
    }


    /**
     * Same steps as cacheParkbusQrkey but under PREF_KEY_QRKEY, so the two QR caches never
     * overwrite each other.
     */
    public static void cacheQrkey(Context context,ArrayList<QrKey> dataList,String info){
        if(dataList==null) return;
        UserInfo userInfo = UserCacheSupport.get(context);
        if(userInfo==null||userInfo.getId()==null){
            return;
        }
        QrkeyCache cache = new QrkeyCache();
        cache.setDataList(dataList);
        cache.setUserId(userInfo.getId());
        cache.setIntroUrl(info);
        String json = GsonHelper.toJson(cache);
        if(json!=null){
            LocalPreferences.saveString(context,PREF_KEY_QRKEY, json);
        }
    }

    /**
     * The signed-in user is checked first, so with no user this returns null without reading
     * preferences.
     */
    public static QrkeyCache loadParkbusQrkey(Context context){
        UserInfo userInfo = UserCacheSupport.get(context);
        if(userInfo==null||userInfo.getId()==null){
            return null;
        }

        String json = LocalPreferences.getString(context,PREF_KEY_PARKBUS_KEY,null);
        if(json!=null){
            QrkeyCache cache = GsonHelper.fromJson(json,QrkeyCache.class);
            if(cache!=null&&0L!=cache.getUserId()){
                if(cache.getUserId()==userInfo.getId().longValue()){
                    return cache;
                }
            }
        }
        return null;
    }


    /**
     * Mirrors loadParkbusQrkey but reads PREF_KEY_QRKEY.
     */
    public static QrkeyCache loadCacheQrkey(Context context){
        UserInfo userInfo = UserCacheSupport.get(context);
        if(userInfo==null||userInfo.getId()==null){
            return null;
        }

        String json = LocalPreferences.getString(context,PREF_KEY_QRKEY,null);
        if(json!=null){
            QrkeyCache cache = GsonHelper.fromJson(json,QrkeyCache.class);
            if(cache!=null&&0L!=cache.getUserId()){
                if(cache.getUserId()==userInfo.getId().longValue()){
                    return cache;
                }
            }
        }
        return null;
    }

    /**
     * The owner id comes from the model itself; loadTikongSetting applies the same nonzero,
     * current-user match as loadCacheDoorkey.
     */
    public static void cacheTikongSetting(
            Context context, DefaultModel model) {
        if(model==null) return;
        String json = GsonHelper.toJson(model);
        if(json!=null){
            LocalPreferences.saveString(context,PREF_TIKONG_CACHE, json);
        }
    }

    public static DefaultModel loadTikongSetting(Context context) {
        String json = LocalPreferences.getString(context,PREF_TIKONG_CACHE,null);
        if(json!=null){
            DefaultModel cache = GsonHelper.fromJson(json,DefaultModel.class);
            if(cache!=null&&0L!=cache.getUserId()){
                UserInfo userInfo = UserCacheSupport.get(context);
                if(userInfo!=null){
                    if(userInfo.getId().longValue()==cache.getUserId()){
                        return cache;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Saved without an owner id, so every account on the device reads back the same Wi-Fi
     * settings.
     */
    public static void cacheWifiConfig(
            Context context, WifiConfig model) {
        if(model==null) return;
        LocalPreferences.saveString(context,PREF_WIFI_CONFIG, GsonHelper.toJson(model));
    }

    /**
     * Takes a raw string rather than an object; loadAccessCapapility parses it as AccessCapability
     * JSON, so the string must already be in that form.
     */
    public static void cacheAccessCapapility(
            Context context, String accessCapapility) {
        if(accessCapapility==null) return;

        LocalPreferences.saveString(context,PREF_ACCESS_CAPAPILITY, accessCapapility);
    }

    public static AccessCapability loadAccessCapapility(
            Context context) {
        String str = LocalPreferences.getString(context,PREF_ACCESS_CAPAPILITY, null);
        if(str!=null){
            // There is no owner check: whatever string was last saved is parsed and returned.
            return GsonHelper.fromJson(str,AccessCapability.class);
        }
        return null;
    }



    //wanglong
    public static void cacheWanglongDoorkey1(Context context,DoorAccessGroupResp resp){
        if(resp==null) return;
        String json = GsonHelper.toJson(resp);
        if(json!=null){
            LocalPreferences.saveString(context,PREF_DATA_WANGLONG, json);
        }
    }

    public static DoorAccessGroupResp loadCacheWanglongDoorkey1(Context context){
        String json = LocalPreferences.getString(context,PREF_DATA_WANGLONG,null);
        if(json!=null){
            DoorAccessGroupResp cache = GsonHelper.fromJson(json,DoorAccessGroupResp.class);
            // The user id here is boxed, so it is checked for null before unboxing; the owner
            // match then follows loadCacheDoorkey.
            if(cache!=null&&cache.getUserId()!=null&&0L!=cache.getUserId().longValue()){
                UserInfo userInfo = UserCacheSupport.get(context);
                if(userInfo!=null){
                    if(userInfo.getId().longValue()==cache.getUserId().longValue()){
                        return cache;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null until a config has been saved.
     */
    public static WifiConfig loadWifiConfig(Context context) {
        String json = LocalPreferences.getString(context,PREF_WIFI_CONFIG,null);
        if(json!=null){
            return GsonHelper.fromJson(json,WifiConfig.class);
        }
        return null;
    }

    //rsa key
    public final static String PREF_RSA_KEY      = "pref_rsa_key";

    /**
     * Saved without an owner, like the Wi-Fi config; each call replaces the earlier key.
     */
    public static void cacheRsaKey(Context context,RsaKey rsaKey){
        if(rsaKey==null) return;

        LocalPreferences.saveString(context,PREF_RSA_KEY, GsonHelper.toJson(rsaKey));
    }

    public static RsaKey loadRsaKey(Context context){
        String json = LocalPreferences.getString(context,PREF_RSA_KEY,null);
        if(json!=null){
            return GsonHelper.fromJson(json,RsaKey.class);
        }
        return null;
    }
}
