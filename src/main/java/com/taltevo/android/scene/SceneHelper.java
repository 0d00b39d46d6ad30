package com.taltevo.android.scene;

import com.taltevo.android.modual.address.standard.CommunityHelper;

/**
 * The scene the user is in: the current community. Its token names the scene to the server.
 */
public class SceneHelper {

    /** "community:" + the current community's id (0 before one is chosen). */
    public static String getToken() {
        return "community:" + CommunityHelper.getCommunityId();
    }
}
