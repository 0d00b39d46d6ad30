/*
 * Shows the "message" extra in one centred TextView that is built in code and fills the screen.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Says what a scan could not do (the extra "message").
 */
public class EmptyActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String message) {
        context.startActivity(new Intent(context, EmptyActivity.class).putExtra("message", message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // A missing extra gives null, which the TextView shows as empty text.
        text.setText(getIntent().getStringExtra("message"));
        setContentView(text);
    }
}
