package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView that loads its picture from a URL, through Volley's NetworkImageView.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
