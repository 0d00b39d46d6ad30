/*
 * While listening, watches the external image collection with a ContentObserver. On each change it
 * reads the newest picture by DATE_ADDED and reports it when its folder plus name contains
 * "screenshot" in any case. The mListening flag keeps startListen and stopListen from registering
 * twice or unregistering an observer that is not registered.
 */
package com.taltevo.android.support.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the phone's pictures while listening, and tells its listener when a new one is a
 * screenshot (its name or folder says so).
 */
public class ScreenshotDetector {

    public interface Listener {
        void onScreenshot(String name);
    }

    private final Context mContext;
    private Listener mListener;
    private boolean mListening;

    /**
     * The main-looper handler makes onChange, the query and the listener all run on the main
     * thread.
     */
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Nothing removes duplicates: if the provider notifies more than once for one picture,
            // the listener hears it each time.
            String name = latestImageName();
            if (mListener != null && name != null && name.toLowerCase(Locale.ROOT).contains("screenshot")) {
                mListener.onScreenshot(name);
            }
        }
    };

    private ScreenshotDetector(Context context) {
        // The application context keeps the detector from holding an activity.
        mContext = context.getApplicationContext();
    }

    public static ScreenshotDetector newInstance(Context context) {
        return new ScreenshotDetector(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void startListen() {
        if (!mListening) {
            // true also reports changes to the per-item URIs under the collection.
            mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
            mListening = true;
        }
    }

    public void stopListen() {
        if (mListening) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mListening = false;
        }
    }

    /** The name and folder of the newest picture, or null when none can be read. */
    private String latestImageName() {
        // Index 0 holds the name and index 1 the folder; the return line reads them by these
        // positions.
        String[] columns = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH};
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // For example, "Pictures/Screenshots/" and "Screenshot_1.png" give
            // "Pictures/Screenshots/Screenshot_1.png".
            return cursor.getString(1) + cursor.getString(0);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
