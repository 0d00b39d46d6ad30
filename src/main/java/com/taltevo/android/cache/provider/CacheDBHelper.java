/*
 * Opens the app's cache database through a single shared helper that getInstance creates lazily
 * and destroyInstance closes. The first open of a new file runs onCreate, which creates the post
 * table from PostCache's statement.
 */
package com.taltevo.android.cache.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.cache.PostCache;

/**
 * The app's cache database. One instance is kept open from the base module's start until it terminates.
 */
public class CacheDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "cache.db";
    private static final int DB_VERSION = 1;

    private static CacheDBHelper sInstance;

    private CacheDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized CacheDBHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the long-lived helper holds no activity.
            sInstance = new CacheDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public static synchronized void destroyInstance() {
        if (sInstance != null) {
            sInstance.close();
            // Clearing the field after close makes the next getInstance build a fresh helper
            // instead of returning the closed one.
            sInstance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PostCache.SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
