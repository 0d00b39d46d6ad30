/*
 * Maps each content Uri to a table of the cache database by the Uri's last path segment, and
 * passes projection, selection, arguments and values straight to SQLiteDatabase. Query cursors are
 * registered on the Uri, and insert, bulkInsert, delete and update each notify the Uri after
 * writing, so cursors and ChangeNotifiers watching it reload. The database is the shared
 * CacheDBHelper instance, fetched on each call through db().
 */
package com.taltevo.android.cache.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltevo.android.cache.PostCache;

/**
 * Serves the tables of the cache database: a content Uri's last segment names the table. Every write
 * notifies the Uri, so loaders and ChangeNotifiers on it reload.
 */
public class CacheProvider extends ContentProvider {

    public static final String AUTHORITY = "com.taltevo.android.cache";

    public static class CacheUri {
        /**
         * Its last segment is PostCache.TABLE, so requests on this Uri read and write that table.
         */
        public static final Uri CONTENT_POST = Uri.parse("content://" + AUTHORITY + "/" + PostCache.TABLE);
        /** Notified when the user's groups change. */
        public static final Uri CONTENT_NGROUP = Uri.parse("content://" + AUTHORITY + "/ngroup");
        /** Notified when the message snapshot (unread counts) changes. */
        public static final Uri MESSAGE_SNAPSHOT = Uri.parse("content://" + AUTHORITY + "/message_snapshot");
    }

    @Override
    public boolean onCreate() {
        // No database is opened here; db() opens it on the first request.
        return true;
    }

    private SQLiteDatabase db() {
        return CacheDBHelper.getInstance(getContext()).getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Grouping and having are not supported, so both are passed as null.
        Cursor cursor = db().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the Uri, so a later notifyChange on it marks the cursor's content
        // changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(uri.getLastPathSegment(), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // SQLiteDatabase.insert gives the new row id, or -1 when the row could not be inserted,
        // and that id is appended to the Uri.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = db();
        // Running every insert in one transaction commits the batch at once, and all of them are
        // rolled back if the loop throws before setTransactionSuccessful.
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                db.insert(uri.getLastPathSegment(), null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // A single notification for the whole batch, sent after the commit, so observers reload
        // once and see every row.
        getContext().getContentResolver().notifyChange(uri, null);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table.
        int count = db().delete(uri.getLastPathSegment(), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db().update(uri.getLastPathSegment(), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
