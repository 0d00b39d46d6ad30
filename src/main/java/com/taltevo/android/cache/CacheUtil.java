package com.taltevo.android.cache;

import android.content.Context;

import java.io.File;

public class CacheUtil {
    private static final String HTTP_CACHE_DIR = "http";

    /** The folder, made on first use, where the HTTP layer keeps its cache. */
    public static File generateCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), HTTP_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
