package com.taltevo.android.cache.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells a listener, on the main thread, when the content behind one of its Uris changes. The listener
 * gets back the very Uri instance it registered, so it may compare with ==.
 */
public class ChangeNotifier {

    public interface ContentListener {
        void onContentDirty(Uri uri);
    }

    private final Context mContext;
    private final Uri[] mUris;
    private final ContentListener mListener;
    private final List<ContentObserver> mObservers = new ArrayList<>();

    public ChangeNotifier(Context context, Uri[] uris, ContentListener listener) {
        mContext = context.getApplicationContext();
        mUris = uris;
        mListener = listener;
    }

    public ChangeNotifier register() {
        for (final Uri uri : mUris) {
            ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    mListener.onContentDirty(uri);
                }
            };
            mContext.getContentResolver().registerContentObserver(uri, true, observer);
            mObservers.add(observer);
        }
        return this;
    }

    public void unregister() {
        for (ContentObserver observer : mObservers) {
            mContext.getContentResolver().unregisterContentObserver(observer);
        }
        mObservers.clear();
    }
}
