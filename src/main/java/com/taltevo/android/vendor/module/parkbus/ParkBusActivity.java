package com.taltevo.android.vendor.module.parkbus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.vendor.module.aclink.admin.common.AclinkConfigCache;
import com.taltevo.android.vendor.module.aclink.customization.model.QrKey;
import com.taltevo.android.vendor.module.aclink.customization.model.QrkeyCache;

/**
 * 班车: the signed-in user's park-bus QR keys that AclinkConfigCache keeps, each as its door name and QR code.
 */
public class ParkBusActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String displayName) {
        Intent intent = new Intent(context, ParkBusActivity.class);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_bus);
        LinearLayout keys = findViewById(R.id.park_bus_keys);
        QrkeyCache cache = AclinkConfigCache.loadParkbusQrkey(this);
        if (cache == null || cache.getDataList() == null || cache.getDataList().isEmpty()) {
            findViewById(R.id.park_bus_empty).setVisibility(View.VISIBLE);
            return;
        }
        for (QrKey key : cache.getDataList()) {
            View item = getLayoutInflater().inflate(R.layout.item_park_bus_key, keys, false);
            ((TextView) item.findViewById(R.id.park_bus_door_name)).setText(key.getDoorName());
            ((ImageView) item.findViewById(R.id.park_bus_qr)).setImageBitmap(
                    Encoder.createQRCodeBitmap(key.getQrCodeKey(), 400, 10, false, null, 0, false));
            keys.addView(item);
        }
    }
}
