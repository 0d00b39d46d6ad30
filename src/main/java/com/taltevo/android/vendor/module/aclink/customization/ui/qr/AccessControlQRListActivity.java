/*
 * Builds a list of door names from the cached QR keys, filtered by the union key passed in as
 * JSON. onCreate parses the union, picks the door family from its door type, walks the cached keys
 * and fills two parallel lists, keys and labels. A row position therefore selects the matching key
 * for the detail screen. No request is made here; a missing cache or no matching keys leaves the
 * list empty and the empty view shows.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.qr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessType;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The doors a union ("一码通") QR key opens: the user's cached QR keys of that union's door family
 * (Weigen doors for a Weigen union, the ZL doors otherwise). A tap shows that door's code full screen.
 */
public class AccessControlQRListActivity extends BaseFragmentActivity {

    public static final Companion Companion = new Companion();

    /**
     * Door types kept when the union is not a Weigen union.
     */
    private static final List<Byte> ZL_DOORS = Arrays.asList(DoorAccessType.ZLACLINK_WIFI.getCode(),
            DoorAccessType.ZLACLINK_NOWIFI.getCode(), DoorAccessType.ACLINK_ZL_GROUP.getCode(), DoorAccessType.ZUOLIN_V3.getCode());

    public static final class Companion {
        private Companion() {
        }

        public void actionActivity(Context context, String data) {
            Intent intent = new Intent(context, AccessControlQRListActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_qr_list);
        setTitle("可开门列表");
        DoorAccessQRKeyDTO union = GsonHelper.fromJson(getIntent().getStringExtra("data"), DoorAccessQRKeyDTO.class);
        // A null or unparsable union counts as not Weigen, so the ZL family is used.
        boolean weigen = union != null && Objects.equals(union.getDoorType(), DoorAccessType.WEIGEN_UNION.getCode());
        final List<DoorAccessQRKeyDTO> doors = new ArrayList<>();
        List<String> names = new ArrayList<>();
        ListDoorAccessQRKeyNewRestResponse cache = CacheAccessControl.loadCacheQRRestResponseBase(this);
        if (cache != null && cache.getResponse() != null && cache.getResponse().getKeys() != null) {
            for (DoorAccessQRKeyDTO key : cache.getResponse().getKeys()) {
                boolean member = weigen ? Objects.equals(key.getDoorType(), DoorAccessType.WEIGEN.getCode())
                        : ZL_DOORS.contains(key.getDoorType());
                if (member) {
                    doors.add(key);
                    // The label falls back to the door name when the display name is null or
                    // empty.
                    names.add(Utils.isNullString(key.getDoorDisplayName()) ? key.getDoorName() : key.getDoorDisplayName());
                }
            }
        }
        ListView listView = findViewById(R.id.list_view);
        // Shown in place of the list when names is empty.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // doors and names are filled in the same step, so a position indexes both.
        listView.setOnItemClickListener((parent, view, position, id) ->
                QRListDetailActivity.actionActivity(this, GsonHelper.toJson(doors.get(position))));
    }
}
