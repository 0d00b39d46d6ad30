/*
 * Shows the park-bus QR keys, each as a row with a door name and a QR image. onCreate first shows
 * whatever AclinkConfigCache holds, then sends ListBusAccessQRKeyRequest with the activity as its
 * callback. A reply rebuilds the rows from the server's keys and writes them back to the cache. A
 * failed request leaves the cached rows shown.
 */
package com.taltevo.android.vendor.module.parkbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.aclink.rest.aclink.ListBusAccessQRKeyRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.admin.common.AclinkConfigCache;
import com.taltevo.android.vendor.module.aclink.customization.model.QrKey;
import com.taltevo.android.vendor.module.aclink.customization.model.QrkeyCache;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;

/**
 * 班车: the signed-in user's park-bus QR keys, each as its name and QR code. The cached keys show at once; the
 * server's list replaces them and is cached in turn.
 */
public class ParkBusActivity extends BaseFragmentActivity implements RestCallback {

    private LinearLayout mKeys;

    /**
     * Starts the screen from any Context, passing displayName as an extra under KEY_DISPLAY_NAME.
     */
    public static void actionActivity(Context context, String displayName) {
        Intent intent = new Intent(context, ParkBusActivity.class);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_bus);
        mKeys = findViewById(R.id.park_bus_keys);
        QrkeyCache cache = AclinkConfigCache.loadParkbusQrkey(this);
        // The cache is shown before the request goes out, so keys appear at once even without a
        // reply. With no cache, the empty view shows until the reply comes.
        showKeys(cache == null ? null : cache.getDataList());
        ListBusAccessQRKeyRequest request = new ListBusAccessQRKeyRequest(this);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void showKeys(ArrayList<QrKey> keys) {
        // Clearing first lets the second call, after the reply, replace the cached rows instead of
        // adding to them.
        mKeys.removeAllViews();
        // The empty view shows for both null and an empty list. Only null returns early; an empty
        // list simply adds no rows.
        findViewById(R.id.park_bus_empty).setVisibility(keys == null || keys.isEmpty() ? View.VISIBLE : View.GONE);
        if (keys == null) {
            return;
        }
        for (QrKey key : keys) {
            // Inflated with attachToRoot false so the row gets mKeys' layout params, then added
            // below.
            View item = getLayoutInflater().inflate(R.layout.item_park_bus_key, mKeys, false);
            ((TextView) item.findViewById(R.id.park_bus_door_name)).setText(key.getDoorName());
            ((ImageView) item.findViewById(R.id.park_bus_qr)).setImageBitmap(
                    Encoder.createQRCodeBitmap(key.getQrCodeKey(), 400, 10, false, null, 0, false));
            mKeys.addView(item);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListDoorAccessQRKeyNewResponse list = ((ListDoorAccessQRKeyNewRestResponse) response).getResponse();
        ArrayList<QrKey> keys = new ArrayList<>();
        // A null response or key list yields an empty list, which still overwrites the cache and
        // shows the empty view.
        if (list != null && list.getKeys() != null) {
            for (DoorAccessQRKeyDTO dto : list.getKeys()) {
                QrKey key = new QrKey();
                // A missing id or door type becomes 0. The display name is used unless
                // Utils.isNullString flags it, and then the plain door name is used.
                key.setId(dto.getId() == null ? 0 : dto.getId());
                key.setQrDriver(dto.getQrDriver());
                key.setDoorName(Utils.isNullString(dto.getDoorDisplayName()) ? dto.getDoorName() : dto.getDoorDisplayName());
                key.setQrCodeKey(dto.getQrCodeKey());
                key.setDoorType(dto.getDoorType() == null ? 0 : dto.getDoorType());
                keys.add(key);
            }
        }
        AclinkConfigCache.cacheParkbusQrkey(this, keys, list == null ? null : list.getQrIntroUrl());
        showKeys(keys);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returning false lets RestRequestBase toast errorDescription, while the cached rows stay
        // on screen.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
