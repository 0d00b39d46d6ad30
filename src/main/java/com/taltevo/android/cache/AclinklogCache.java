/*
 * Each of insert, query and deleteAll is synchronized on the class and reaches the database
 * through db, which first makes the table if it is missing. Each row holds the Gson JSON of one
 * AclinkLogItem.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.AclinkLogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Door-open logs waiting for the network, one JSON row each in the cache database, oldest first.
 */
public class AclinklogCache {

    private static final String TABLE = "aclink_log";
    private static final String COLUMN_JSON = "json";

    private static SQLiteDatabase db(Context context) {
        SQLiteDatabase db = CacheDBHelper.getInstance(context).getWritableDatabase();
        // This runs on every access, so the table is there before the first insert or query,
        // whatever the database already held.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_JSON + " TEXT)");
        return db;
    }

    public static synchronized void insert(Context context, AclinkLogItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_JSON, GsonHelper.toJson(item));
        db(context).insert(TABLE, null, values);
    }

    public static synchronized List<AclinkLogItem> query(Context context) {
        List<AclinkLogItem> items = new ArrayList<>();
        // Ordering by the autoincrement _id returns rows in insert order, and try-with-resources
        // closes the cursor even when parsing a row throws.
        try (Cursor cursor = db(context).query(TABLE, new String[]{COLUMN_JSON}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                items.add(GsonHelper.fromJson(cursor.getString(0), AclinkLogItem.class));
            }
        }
        return items;
    }

    public static synchronized void deleteAll(Context context) {
        // A null where clause deletes every row.
        db(context).delete(TABLE, null, null);
    }
}
