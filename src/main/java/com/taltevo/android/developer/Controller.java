package com.taltevo.android.developer;

import android.os.Environment;

public class Controller {
    /** Where the network layer writes its log files. */
    public static final String OUT_PATH_BASE_LOG = Environment.getExternalStorageDirectory().getAbsolutePath() + "/taltevo/log";
}
