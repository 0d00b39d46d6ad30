package com.taltevo.android.support.audio;

import android.content.Context;

/**
 * Plays voice clips kept in one folder. Nothing in the app plays one yet, so quit() has no player to release.
 */
public class PlayVoice {
    private final Context mContext;
    private final String mVoiceDir;

    public PlayVoice(Context context, String voiceDir) {
        mContext = context;
        mVoiceDir = voiceDir;
    }

    public void quit() {
    }
}
