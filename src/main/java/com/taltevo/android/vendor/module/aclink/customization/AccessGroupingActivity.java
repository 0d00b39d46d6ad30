/*
 * Shows a list of category names under a title. The static starters copy each category's name into
 * a string list and pass it as an intent extra, together with the device, mode, door name and door
 * id. onCreate rebuilds the list view from the name list alone.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.vendor.module.aclink.customization.model.AccessCategory;
import com.taltevo.ble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the places (companies, then communities) a door can be grouped under. Mode 0 comes from
 * a key's name or activate button, mode 2 from its Wi-Fi icon with the door's name and id.
 */
public class AccessGroupingActivity extends Activity {

    /**
     * Passes null for both the display name and the door id, so the screen's title falls back to
     * the default.
     */
    public static void actionActivity(Context context, BleDevice bleDevice, int mode, List<AccessCategory> categories) {
        actionActivity(context, bleDevice, mode, null, null, categories);
    }

    public static void actionActivity(Context context, BleDevice bleDevice, int mode, String displayName, Long doorId, List<AccessCategory> categories) {
        // Only the names cross the intent. categories must be non-null, or the loop throws
        // NullPointerException; an empty list shows an empty screen.
        ArrayList<String> names = new ArrayList<>();
        for (AccessCategory category : categories) {
            names.add(category.getName());
        }
        Intent intent = new Intent(context, AccessGroupingActivity.class);
        intent.putExtra("bleDevice", bleDevice);
        intent.putExtra("mode", mode);
        intent.putExtra("displayName", displayName);
        // doorId travels as a boxed Long, so null is a valid value here.
        intent.putExtra("doorId", doorId);
        intent.putStringArrayListExtra("categories", names);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String displayName = getIntent().getStringExtra("displayName");
        // Without a display name, the title is the generic door-grouping label.
        setTitle(displayName == null ? "门禁分组" : displayName);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getIntent().getStringArrayListExtra("categories")));
        setContentView(listView);
    }
}
