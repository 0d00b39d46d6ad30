/*
 * Shows what a key allows as label and value rows. actionActivity passes the rows as JSON text in
 * the "data" extra. onCreate parses that text into an ExtraKeyAuthInfoModel and adds one
 * KeyValueItem to layout_rows for each KeyAuthInfoDTO, in list order.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.userside.item.KeyValueItem;
import com.taltevo.android.vendor.module.aclink.userside.model.ExtraKeyAuthInfoModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * What a key allows, one label and value a row; the rows come as an ExtraKeyAuthInfoModel JSON.
 */
public class AuthorizeInfoActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String extraKeyAuthInfoJson) {
        Intent intent = new Intent(context, AuthorizeInfoActivity.class);
        // onCreate reads the JSON back under this same "data" key, so the two keys must stay
        // equal.
        intent.putExtra("data", extraKeyAuthInfoJson);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_authorize_info);
        setTitle("授权信息");
        LinearLayout rows = findViewById(R.id.layout_rows);
        ExtraKeyAuthInfoModel model = GsonHelper.fromJson(getIntent().getStringExtra("data"), ExtraKeyAuthInfoModel.class);
        // When the parsed model or its list is null, no rows are added and the screen shows only
        // its layout.
        if (model != null && model.getObject() != null) {
            for (KeyAuthInfoDTO info : model.getObject()) {
                KeyValueItem item = new KeyValueItem(this);
                rows.addView(item.getView());
                item.bindData(info.getKey(), info.getValue());
            }
        }
    }
}
