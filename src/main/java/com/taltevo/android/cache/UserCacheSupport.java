package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

/**
 * The signed-in user as the caches know it: the one the start fetched (GetUserInfoService).
 */
public class UserCacheSupport {

    private static final String KEY_USER = "user_info";

    /** Keeps the signed-in user: its id as LocalPreferences' uid, and the rest of it. */
    public static void save(Context context, UserInfo user) {
        LocalPreferences.saveUid(context, user.getId());
        LocalPreferences.saveString(context, KEY_USER, GsonHelper.toJson(user));
    }

    /** The signed-in user (LocalPreferences' uid), or null when nobody is signed in. */
    public static UserInfo get(Context context) {
        long uid = LocalPreferences.getUid(context);
        if (uid == 0L) {
            return null;
        }
        UserInfo user = GsonHelper.fromJson(LocalPreferences.getString(context, KEY_USER, "{}"), UserInfo.class);
        // A user kept for another uid tells nothing of this one but its id.
        if (user.getId() == null || user.getId() != uid) {
            user = new UserInfo();
            user.setId(uid);
        }
        return user;
    }
}
