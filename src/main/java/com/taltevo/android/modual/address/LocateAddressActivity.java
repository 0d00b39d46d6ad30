/*
 * Asks the user to type a place and hands it back two ways: as an Address posted on the EventBus
 * and as the "address" extra of an OK result.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.model.Address;

import org.greenrobot.eventbus.EventBus;

/**
 * Locates a place: the user enters it and confirms, and it is posted as an Address event. The
 * bundle's "displayName" is the title.
 */
public class LocateAddressActivity extends BaseFragmentActivity {

    /**
     * The bundle's values become the intent's extras; with forResult the screen starts for a
     * result under request code 0.
     */
    public static void actionActivity(Activity activity, Bundle bundle, boolean forResult) {
        Intent intent = new Intent(activity, LocateAddressActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (forResult) {
            activity.startActivityForResult(intent, 0);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_address);
        EditText address = findViewById(R.id.et_address);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String text = address.getText().toString().trim();
            // Text that is empty after trimming is ignored and the screen stays open.
            if (!text.isEmpty()) {
                EventBus.getDefault().post(new Address(text));
                setResult(RESULT_OK, new Intent().putExtra("address", text));
                finish();
            }
        });
    }
}
