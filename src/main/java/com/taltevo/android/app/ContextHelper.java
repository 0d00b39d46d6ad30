package com.taltevo.android.app;

/**
 * What the app shows at the moment.
 */
public class ContextHelper {

    private static int sCurrentLaunchpadType;

    /** Records the type of the launchpad page on screen (1 for the community home). */
    public static void setCurrentLaunchpadType(int type) {
        sCurrentLaunchpadType = type;
    }
}
