package com.taltevo.android.manager;

import android.content.Context;

import java.io.File;

public class FileManager {
    private static final String VOICE_DIR = "voice";

    /** The folder, made on first use, that holds downloaded voice clips. */
    public static File getVoiceFileDir(Context context) {
        File dir = new File(context.getFilesDir(), VOICE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
