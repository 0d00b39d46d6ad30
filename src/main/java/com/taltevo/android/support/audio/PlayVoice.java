package com.taltevo.android.support.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays voice clips kept in one folder; quit() releases the player.
 */
public class PlayVoice {
    private final Context mContext;
    private final String mVoiceDir;
    private MediaPlayer mPlayer;

    public PlayVoice(Context context, String voiceDir) {
        mContext = context;
        mVoiceDir = voiceDir;
    }

    public void quit() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
