package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * Forum posts as the lists last fetched them, in the table "post" of the cache database (served as
 * CacheProvider.CacheUri.CONTENT_POST). Each row is one post of one list, the list named by its api key.
 */
public class PostCache {

    public static final String TABLE = "post";
    public static final String SQL_CREATE = "CREATE TABLE " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, api_key TEXT, post_id INTEGER, json TEXT)";
    public static final String[] PROJECTION = {"_id", "api_key", "post_id", "json"};
    private static final int COLUMN_JSON = 3;

    /** The post of the cursor's current row. */
    public static Post build(Cursor cursor) {
        return new Post(GsonHelper.fromJson(cursor.getString(COLUMN_JSON), PostDTO.class));
    }

    /** A cursor with the post columns and no rows. */
    public static Cursor getNullCursor() {
        return new MatrixCursor(PROJECTION);
    }

    /** Stores a page of the list apiKey after its pages stored before; the first page replaces them. */
    public static void savePage(Context context, String apiKey, List<PostDTO> posts, boolean firstPage) {
        if (firstPage) {
            context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_POST, "api_key = ?", new String[]{apiKey});
        }
        if (posts == null || posts.isEmpty()) {
            return;
        }
        ContentValues[] rows = new ContentValues[posts.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put("api_key", apiKey);
            rows[i].put("post_id", posts.get(i).getId());
            rows[i].put("json", GsonHelper.toJson(posts.get(i)));
        }
        context.getContentResolver().bulkInsert(CacheProvider.CacheUri.CONTENT_POST, rows);
    }

    /** Replaces the stored copies of post in every list. */
    public static void update(Context context, PostDTO post) {
        ContentValues values = new ContentValues();
        values.put("json", GsonHelper.toJson(post));
        context.getContentResolver().update(CacheProvider.CacheUri.CONTENT_POST, values, "post_id = ?",
                new String[]{String.valueOf(post.getId())});
    }

    /** Drops the post from every list. */
    public static void delete(Context context, PostDTO post) {
        context.getContentResolver().delete(CacheProvider.CacheUri.CONTENT_POST, "post_id = ?",
                new String[]{String.valueOf(post.getId())});
    }
}
