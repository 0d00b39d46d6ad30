package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;

/**
 * An ImageView that loads its picture from a URL, through Volley's NetworkImageView. A picture set otherwise
 * (e.g. by RequestManager through Glide) stays shown: Volley's loading on layout runs only once a URL was given.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {
    private String mUrl;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mUrl = url;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mUrl != null) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }
}
