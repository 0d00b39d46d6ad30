/*
 * Parses the DoorAuthDTO JSON from the extra "data" with GsonHelper and lays out one TextView per
 * field in a padded vertical LinearLayout built in code. When parsing gives null, the screen shows
 * only the empty padded layout. A missing field prints as blank after its label.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthStatus;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The details of one authorisation the user granted (DoorAuthDTO JSON in the extra "data"): door,
 * the person it went to, the validity period and whether it is still valid.
 */
public class AuthorizedetailsActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(Activity activity, String doorAuthJson, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AuthorizedetailsActivity.class).putExtra("data", doorAuthJson), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("授权详情");
        DoorAuthDTO auth = GsonHelper.fromJson(getIntent().getStringExtra("data"), DoorAuthDTO.class);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; at density 2.0 the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        if (auth != null) {
            // Locale.US keeps the digits ASCII. format() takes each Long millisecond value as a
            // Number and renders it in the device's default time zone; for example, 0 becomes
            // 1970-01-01 08:00 on a UTC+8 device.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            addLine(root, "授权门禁：" + text(auth.getDoorName()));
            addLine(root, "授权给：" + text(auth.getNickname()));
            addLine(root, "生效时间：" + (auth.getValidFromMs() == null ? "" : format.format(auth.getValidFromMs())));
            addLine(root, "失效时间：" + (auth.getValidEndMs() == null ? "" : format.format(auth.getValidEndMs())));
            // A null status prints blank. A status equal to the VALID code prints valid, and any
            // other value prints expired.
            addLine(root, "状态：" + (auth.getStatus() == null ? "" : DoorAuthStatus.VALID.getCode().equals(auth.getStatus()) ? "有效" : "已失效"));
        }
        setContentView(root);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void addLine(LinearLayout root, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        // The vertical padding is 8 raw pixels, not dp.
        line.setPadding(0, 8, 0, 8);
        root.addView(line);
    }
}
