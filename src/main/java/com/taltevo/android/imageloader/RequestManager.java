package com.taltevo.android.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's image loading.
 */
public class RequestManager {

    /** Loads a portrait from url into view, with no placeholder. */
    public static void applyPortrait(ImageView view, String url) {
        applyPortrait(view, 0, url);
    }

    /** Loads a portrait from url into view; placeholderResId shows while loading and when there is none. */
    public static void applyPortrait(ImageView view, int placeholderResId, String url) {
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId).fallback(placeholderResId))
                .into(view);
    }
}
