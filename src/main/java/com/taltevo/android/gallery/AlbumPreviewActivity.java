/*
 * Opens a picture by its URL in a screen of its own: activeActivity puts the URL into the intent,
 * and onCreate builds a single black image view and has Glide load that URL into it.
 */
package com.taltevo.android.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * One picture (extra "url") full size.
 */
public class AlbumPreviewActivity extends BaseFragmentActivity {

    public static void activeActivity(Context context, String url) {
        context.startActivity(new Intent(context, AlbumPreviewActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the picture's proportions and shows all of it.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(image);
    }
}
