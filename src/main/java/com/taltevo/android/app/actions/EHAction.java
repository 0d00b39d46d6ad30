package com.taltevo.android.app.actions;

/**
 * Actions of the app's implicit intents, each declared by the screen that answers it.
 */
public final class EHAction {
    /** Opens the local door-access home. */
    public static final String EH_LOCAL_ACLINK_MAIN = "com.taltevo.android.action.LOCAL_ACLINK_MAIN";

    private EHAction() {
    }
}
