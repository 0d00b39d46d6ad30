package com.taltevo.android.vendor.modual.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The user's community e-card, shown when no card route is stored (CardPreferences).
 */
public class SmartCardActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SmartCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("一卡通");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("一卡通 " + com.taltevo.android.preferences.LocalPreferences.getUid(this));
        setContentView(text);
    }
}
