/*
 * Stores access-control data as JSON strings in LocalPreferences, one fixed key per kind of data,
 * and reads it back into model objects through GsonHelper; each save overwrites the single value
 * under its key. Most loaders first need a current user from UserCacheSupport and return the
 * stored object only when its user id is non-zero and equals that user's id. loadAccessCapapility,
 * loadUserNewKey, loadRsaKey and the temporary-auth tip flag skip that check. The QR key, parkbus,
 * QR response and password savers stamp the current user's id into a wrapper, while the other
 * savers rely on the id already inside the object stored.
 */
package com.taltevo.android.vendor.module.aclink.customization.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taltevo.aclink.rest.aclink.DoorAccessGroupResp;
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRestResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.module.aclink.customization.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.customization.model.QrKey;
import com.taltevo.android.vendor.module.aclink.customization.model.QrkeyCache;
import com.taltevo.android.vendor.module.aclink.customization.model.UserKey;
import com.taltevo.android.vendor.module.aclink.customization.model.WanglongUserKey;
import com.taltevo.android.vendor.module.aclink.customization.tikong.model.DefaultModel;
import com.taltevo.android.vendor.module.aclink.customization.ui.password.PasswordRestResponseBase;
import com.taltevo.android.vendor.module.aclink.customization.ui.qr.QRRestResponseBase;
import com.taltevo.android.vendor.module.aclink.userside.model.UserNewKey;
import com.taltevo.android.vendor.module.aclink.userside.temp.RsaKey;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;

public class CacheAccessControl {

    /**
     * These strings are the stored preference keys; renaming one leaves data saved under the old
     * key unreachable.
     */
    public final static String PREF_ACCESS_CAPAPILITY = "pref_access_capapility";/*能力*/

    /**
     * Used by cacheWanglongDoorkey1 and loadCacheWanglongDoorkey1 for DoorAccessGroupResp,
     * separate from PREF_KEY_WANGLONG, which holds WanglongUserKey.
     */
    public final static String PREF_DATA_WANGLONG = "pref_data_wanglong";/*旺龙缓存*/

    public final static String PREF_KEY_BTKEY = "pref_key_btkey";/*蓝牙钥匙key*/
    public final static String PREF_KEY_WANGLONG = "pref_key_wanglong";/*旺龙钥匙key*/

    public final static String PREF_KEY_QRKEY = "pref_key_qrkey";/*二维码钥匙*/

    public final static String PREF_QR_CACHE = "pref_qr_cache";/*二维码缓存*/

    public final static String PREF_PASSWORD_CACHE = "pref_password_cache";/*临时密码缓存*/

    /**
     * Holds UserNewKey JSON; its loader applies no user check, so it returns whatever was saved
     * last.
     */
    public final static String PREF_KEY_NEWKEY = "pref_key_newkey";/*蓝牙钥匙*/

    public final static String PREF_KEY_PARKBUS_KEY = "pref_key_parkbus";

    public final static String PREF_TEMPAUTH_SWITCH = "pref_tempauth_switch";

    public final static String PREF_RSA_KEY = "pref_rsa_key";


    //缓存听控状态
    public final static String PREF_TIKONG_CACHE = "pref_tikong_cache";


    /**
     * 缓存能力
     **/
    public static void cacheAccessCapapility(Context context, String content) {
        // A null content is skipped, leaving any earlier value in place rather than clearing it.
        if (null == content)
            return;
        LocalPreferences.saveString(context, PREF_ACCESS_CAPAPILITY, content);
    }


    /**
     * 加载能力
     **/
    public static AccessCapability loadAccessCapapility(Context context) {
        // Returns null when nothing was ever saved; no user id is stored or checked, so the last
        // saved capability is returned whoever is logged in.
        String cache = LocalPreferences.getString(context, PREF_ACCESS_CAPAPILITY, null);
        AccessCapability qr = null;
        if (null != cache) {
            qr = GsonHelper.fromJson(cache, AccessCapability.class);
        }
        return qr;
    }

    /**
     * 缓存蓝牙钥匙
     **/
    public static void cacheDoorkey(Context context, UserKey data) {
        if (null == data)
            return;
        // UserKey must already carry the user id, or loadCacheDoorkey will reject the stored key.
        String doorKeyJson = GsonHelper.toJson(data);
        // The save happens only when serialisation yields non-null JSON; otherwise the old value
        // stays.
        if (null != doorKeyJson) {
            LocalPreferences.saveString(context, PREF_KEY_BTKEY, doorKeyJson);
        }
    }
    public static void cacheNewDoorkey(Context context, UserNewKey data) {
        if (null == data)
            return;
        String doorKeyJson = GsonHelper.toJson(data);
        if (null != doorKeyJson) {
            LocalPreferences.saveString(context, PREF_KEY_NEWKEY, doorKeyJson);
        }
    }

    /**
     * 缓存旺龙钥匙
     **/
    public static void cacheWanglongDoorkey(Context context, WanglongUserKey data) {
        if (null == data)
            return;
        String doorKeyJson = GsonHelper.toJson(data);
        if (null != doorKeyJson) {
            // Overwrites the single stored WanglongUserKey, so only the most recent key survives.
            LocalPreferences.saveString(context, PREF_KEY_WANGLONG, doorKeyJson);
        }
    }
    /**
     * 缓存旺龙钥匙
     **/
    public static void cacheWanglongDoorkey1(Context context, DoorAccessGroupResp data) {
        if (null == data)
            return;
        String doorKeyJson = GsonHelper.toJson(data);
        if (null != doorKeyJson) {
            LocalPreferences.saveString(context, PREF_DATA_WANGLONG, doorKeyJson);
        }
    }


    /**
     * 加载蓝牙钥匙
     **/
    public static UserKey loadCacheDoorkey(Context context) {
        // With no logged-in user, or one without an id, null is returned before the preferences
        // are read.
        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return null;

        UserKey info = null;
        String cache = LocalPreferences.getString(context, PREF_KEY_BTKEY, null);
        if (null != cache) {
            info = GsonHelper.fromJson(cache, UserKey.class);
            // The cached key's user id must be non-zero and equal the current user's, e.g. a key
            // saved with user id 42 is returned only while user 42 is logged in; a mismatching
            // entry is left in storage, not removed.
            if (null != info && 0 != info.getUserId() && user.getId() == info.getUserId())
                return info;
        }

        return null;
    }


    /**
     * 加载新蓝牙钥匙
     **/
    public static UserNewKey loadUserNewKey(Context context) {


        UserNewKey info;
        // Unlike the other key loaders, no user is checked here.
        String cache = LocalPreferences.getString(context, PREF_KEY_NEWKEY, null);
        if (null != cache) {
            info = GsonHelper.fromJson(cache, UserNewKey.class);
            return info;
        }

        return null;
    }


    /**
     * 加载旺龙钥匙
     */
    public static WanglongUserKey loadCacheWanglongDoorkey(Context context) {
        // Same user check as loadCacheDoorkey, applied to WanglongUserKey.
        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return null;

        WanglongUserKey info = null;
        String cache = LocalPreferences.getString(context, PREF_KEY_WANGLONG, null);
        if (null != cache) {
            info = GsonHelper.fromJson(cache, WanglongUserKey.class);
            if (null != info && 0 != info.getUserId() && user.getId() == info.getUserId())
                return info;
        }

        return null;
    }

    public static DoorAccessGroupResp loadCacheWanglongDoorkey1(Context context) {
        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return null;

        DoorAccessGroupResp info = null;
        String cache = LocalPreferences.getString(context, PREF_DATA_WANGLONG, null);
        if (null != cache) {
            info = GsonHelper.fromJson(cache, DoorAccessGroupResp.class);
            // Here the user id is compared with equals after a null check, so a
            // DoorAccessGroupResp without a user id never matches.
            if (null != info && info.getUserId() != null && user.getId().equals(info.getUserId()))
                return info;
        }

        return null;
    }

    /**
     * The QR keys are wrapped in a QrkeyCache stamped with the current user's id, which
     * loadCacheQrkey later checks; with no user nothing is saved.
     */
    public static void cacheQrkey(Context context, ArrayList<QrKey> data, String introUrl) {
        if (null == data)
            return;

        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return;

        QrkeyCache cache = new QrkeyCache();
        cache.setDataList(data);
        cache.setUserId(user.getId());
        cache.setIntroUrl(introUrl);

        String doorKeyJson = GsonHelper.toJson(cache);
        if (null != doorKeyJson) {
            LocalPreferences.saveString(context, PREF_KEY_QRKEY, doorKeyJson);
        }
    }

    /**
     * Same shape as cacheQrkey but under its own key, so parkbus keys and normal QR keys don't
     * overwrite each other.
     */
    public static void cacheParkbusQrkey(Context context, ArrayList<QrKey> data, String introUrl) {
        if (null == data)
            return;

        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return;

        QrkeyCache cache = new QrkeyCache();
        cache.setDataList(data);
        cache.setUserId(user.getId());
        cache.setIntroUrl(introUrl);

        String doorKeyJson = GsonHelper.toJson(cache);
        if (null != doorKeyJson) {
            LocalPreferences.saveString(context, PREF_KEY_PARKBUS_KEY, doorKeyJson);
        }
    }

    public static QrkeyCache loadCacheQrkey(Context context) {
        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return null;

        QrkeyCache info = null;
        String cache = LocalPreferences.getString(context, PREF_KEY_QRKEY, null);
        if (null != cache) {
            info = GsonHelper.fromJson(cache, QrkeyCache.class);
            // Matches only an entry saved by cacheQrkey while the same user was logged in.
            if (null != info && 0 != info.getUserId() && info.getUserId() == user.getId())
                return info;
        }

        return null;
    }

    public static QrkeyCache loadParkbusQrkey(Context context) {
        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return null;

        QrkeyCache info = null;
        String cache = LocalPreferences.getString(context, PREF_KEY_PARKBUS_KEY, null);
        if (null != cache) {
            info = GsonHelper.fromJson(cache, QrkeyCache.class);
            if (null != info && 0 != info.getUserId() && info.getUserId() == user.getId())
                return info;
        }

        return null;
    }


    public static void cacheQRResponse(Context context, ListDoorAccessQRKeyNewRestResponse data) {
        if (null == data)
            return;

        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return;

        QRRestResponseBase base = new QRRestResponseBase();
        base.setUserId(user.getId());
        base.setResponse(data);

        // The wrapper's user id lets loadCacheQRRestResponseBase reject a response saved for
        // another user.
        LocalPreferences.saveString(context, PREF_QR_CACHE, GsonHelper.toJson(base));
    }

    public static ListDoorAccessQRKeyNewRestResponse loadCacheQRRestResponseBase(Context context) {
        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return null;

        QRRestResponseBase response = null;
        String cache = LocalPreferences.getString(context, PREF_QR_CACHE, null);
        if (null != cache) {
            response = GsonHelper.fromJson(cache, QRRestResponseBase.class);

            // Besides the user match, the wrapped response must be present; a wrapper holding a
            // null response yields null.
            if (null != response && 0 != response.getUserId() && response.getUserId() == user.getId()
                    && null != response.getResponse())
                return response.getResponse();
        }

        return null;
    }


    public static void cachePasswordResponse(@NonNull Context context, ListDoorAccessPasswordsRestResponse data) {
        if (null == data)
            return;

        // With no logged-in user the password response is dropped rather than saved without a user
        // id.
        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return;

        PasswordRestResponseBase base = new PasswordRestResponseBase();
        base.setUserId(user.getId());
        base.setResponse(data);

        // Stamped the same way as the QR response so loadPasswordsCache can filter by user.
        LocalPreferences.saveString(context, PREF_PASSWORD_CACHE, GsonHelper.toJson(base));
    }

    public static ListDoorAccessPasswordsRestResponse loadPasswordsCache(@NonNull Context context) {
        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return null;

        PasswordRestResponseBase response = null;
        String cache = LocalPreferences.getString(context, PREF_PASSWORD_CACHE, null);
        if (null != cache) {
            response = GsonHelper.fromJson(cache, PasswordRestResponseBase.class);

            if (null != response && 0 != response.getUserId() && response.getUserId() == user.getId()
                    && null != response.getResponse())
                return response.getResponse();
        }

        return null;
    }


    public static boolean loadTempAuthTipHaveShow(Context context) {
        // Defaults to false until cacheTempAuthTipHaveShow has stored a value; not tied to any
        // user.
        return LocalPreferences.getBoolean(context, PREF_TEMPAUTH_SWITCH, false);
    }

    public static void cacheTempAuthTipHaveShow(Context context, boolean show) {
        LocalPreferences.saveBoolean(context, PREF_TEMPAUTH_SWITCH, show);
    }


    public static void cacheRsaKey(Context context, RsaKey data) {
        if (null == data) {
            return;
        }

        // Stored without a user id, so loadRsaKey returns it for whoever is logged in.
        LocalPreferences.saveString(context, PREF_RSA_KEY, GsonHelper.toJson(data));
    }

    public static RsaKey loadRsaKey(Context context) {
        RsaKey response = null;
        String cache = LocalPreferences.getString(context, PREF_RSA_KEY, null);
        // A null result means no key was saved; a stored value is returned as parsed with no
        // further checks.
        if (null != cache) {
            response = GsonHelper.fromJson(cache, RsaKey.class);

            return response;
        }

        return null;
    }


    /**
     * 缓存听控的默认设置状态
     */
    public static void cacheTikongSetting(Context context, DefaultModel data) {
        // No user id is added here: loadTikongSetting returns this only if DefaultModel already
        // carries a non-zero userId equal to the current user's.
        if (null == data)
            return;
        String doorKeyJson = GsonHelper.toJson(data);
        if (null != doorKeyJson) {
            LocalPreferences.saveString(context, PREF_TIKONG_CACHE, doorKeyJson);
        }
    }


    /**
     * 读取听控的默认设置状态
     */
    public static DefaultModel loadTikongSetting(Context context) {
        UserInfo user = UserCacheSupport.get(context);
        if (null == user || null == user.getId())
            return null;

        DefaultModel info = null;
        String cache = LocalPreferences.getString(context, PREF_TIKONG_CACHE, null);
        if (null != cache) {
            info = GsonHelper.fromJson(cache, DefaultModel.class);
            if (null != info && 0 != info.getUserId() && user.getId() == info.getUserId())
                return info;
        }

        return null;
    }

}
