package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.user.UserInfo;

/**
 * The signed-in user as the caches know it.
 */
public class UserCacheSupport {

    /** The signed-in user (LocalPreferences' uid), or null when nobody is signed in. */
    public static UserInfo get(Context context) {
        long uid = LocalPreferences.getUid(context);
        if (uid == 0L) {
            return null;
        }
        UserInfo user = new UserInfo();
        user.setId(uid);
        return user;
    }
}
