/*
 * Shows a header with a device name, its ability text and a chosen background, above a list that
 * starts with that device name and then adds a group's door accesses fetched from the server.
 * actionActivity packs the arguments into intent extras. onCreate reads them in parseArguments,
 * builds the header and list in initView, and only then calls loadData. loadData appends the
 * fetched rows to the same dataList the adapter holds, and sends no request when the group id is
 * 0.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdCommand;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.adapter.ShowDeviceListAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class ShowDeviceListActivity extends BaseFragmentActivity {
    public static final String TAG = MykeyActivity.class.getSimpleName();


    /**
     * Keys read in parseArguments. actionActivity writes the same keys as string literals, so both
     * places must change together.
     */
    public static final String EXTRA_OWNER_TYPE = "owner_type";
    public static final String EXTRA_OWNER_ID = "owner_id";
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_ABILITY_STR = "ability_str";
    public static final String EXTRA_BACKGROUND = "background";
    /**
     * Read as a byte, so actionActivity must put a byte under the same key or the default 0 is
     * used.
     */
    public byte mOwnerType;
    public long mOwnerId;
    /**
     * 0, whether passed in or defaulted, disables the server request in loadData.
     */
    public long mGroupId;
    public String mDeviceName;
    public String mAbilityStr;
    /**
     * Drawable resource id for the header, defaulting to shape_bg_gradient_dark when the extra is
     * missing.
     */
    public int mBackgroundId;

    public LinearLayout mHeadLayout;
    public TextView mTvName;
    public TextView mTvAbility;
    public ListView listView;
    public ShowDeviceListAdapter mShowDeviceListAdapter;
    public ArrayList<DoorAccessDTO> dataList = new ArrayList<>();

    public static void actionActivity(Context context, String deviceName, String abilityStr, byte ownerType, long ownerId, long groupId,
                                      int background) {
        Intent intent = new Intent(context, ShowDeviceListActivity.class);
        intent.putExtra("owner_type", ownerType);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("device_name", deviceName);
        intent.putExtra("ability_str", abilityStr);
        intent.putExtra("background", background);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aclink_activity_show_device_list);

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        parseArguments();
        initView();
        loadData();
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, every field keeps its Java default: ids of 0, null strings and a
        // background id of 0.
        if (bundle != null) {
            mOwnerType = bundle.getByte(EXTRA_OWNER_TYPE, (byte) 0);
            mOwnerId = bundle.getLong(EXTRA_OWNER_ID, 0);
            mGroupId = bundle.getLong(EXTRA_GROUP_ID, 0);
            mDeviceName = bundle.getString(EXTRA_DEVICE_NAME);
            mAbilityStr = bundle.getString(EXTRA_ABILITY_STR);
            mBackgroundId = bundle.getInt(EXTRA_BACKGROUND, R.drawable.shape_bg_gradient_dark);
        }
    }

    private void initView() {
        mHeadLayout = (LinearLayout) findViewById(R.id.head_layout);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAbility = (TextView) findViewById(R.id.tv_ability);
        listView = (ListView) findViewById(R.id.listView);

        // A placeholder carrying only the display name is added first, so the list shows the
        // current device even if the request is skipped or returns nothing.
        DoorAccessDTO dto = new DoorAccessDTO();
        dto.setDisplayName(mDeviceName);
        dataList.add(dto);

        mShowDeviceListAdapter = new ShowDeviceListAdapter(this, dataList);
        listView.setAdapter(mShowDeviceListAdapter);

        // Needs parseArguments to have run first, since mBackgroundId comes from the extras.
        mHeadLayout.setBackgroundResource(mBackgroundId);

        // Null values become a single space, and the ability text gets a fixed prefix only when
        // present.
        mTvName.setText(mDeviceName != null ? mDeviceName : " ");
        mTvAbility.setText(mAbilityStr != null ? "您有以下权限：" + mAbilityStr : " ");
    }

    public void loadData() {
        if (0 != mGroupId) {
            ListDoorAccessByGroupIdCommand cmd = new ListDoorAccessByGroupIdCommand();
            cmd.setGroupId(mGroupId);

            RestRequestBase request = new ListDoorAccessByGroupIdRequest(this, cmd);

            request.setRestCallback(new RestCallback() {
                @Override
                public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

                    // Returns false when either argument is null; every other path below returns
                    // true.
                    if (request == null || response == null) {
                        return false;
                    }

                    ListDoorAccessByGroupIdRestResponse restResponse = (ListDoorAccessByGroupIdRestResponse) response;

                    if (restResponse != null && restResponse.getResponse() != null) {
                        // A null or empty list leaves only the placeholder row.
                        if (restResponse.getResponse().getListDoorAccess() == null) {
                            return true;
                        }

                        //如果没有门禁，直接返回
                        if (restResponse.getResponse().getListDoorAccess().size() == 0) {
                            return true;
                        }

                        // Server rows are appended after the placeholder, and the adapter is told
                        // the data changed.
                        dataList.addAll(restResponse.getResponse().getListDoorAccess());
                        mShowDeviceListAdapter.notifyDataSetChanged();
                    }

                    return true;
                }

                @Override
                public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                    // QUIT is matched but has no action, and other states are ignored.
                    switch (restState) {
                        case QUIT:
                            break;
                    }
                }

                @Override
                public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                    // Errors return false and leave the list as it is.
                    return false;
                }
            });

            // The request is started through the base activity's executeRequest with the result of
            // call().
            executeRequest(request.call());
        }

    }
}
