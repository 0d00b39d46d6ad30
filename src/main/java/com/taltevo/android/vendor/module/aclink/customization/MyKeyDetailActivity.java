/*
 * Shows the details of one user key passed in as JSON: its door name, the owning company fetched
 * from the server, the permitted opening methods and a list of doors. onCreate decodes the key,
 * seeds the list with the key's own door and sends a door-group request through mHandler. The
 * handler routes the request to executeRequest and hands its completion back to onRequestComplete.
 * That method fills in the company name and appends the returned doors to the same list the
 * adapter already displays.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.adapter.KeyDeviceAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MyKeyDetailActivity extends BaseFragmentActivity {

    public TextView mTvDoorName;
    public TextView mTvCompanyName;
    public TextView mTvAuthType;

    public NoScrollListView mListView;

    /**
     * The adapter is built over this very list, so adding to it and calling notifyDataSetChanged
     * is how new rows appear.
     */
    public List<DoorAccessDTO> mDoorAccessDTOs = new ArrayList<DoorAccessDTO>();
    public KeyDeviceAdapter mAdapter;

    /**
     * The key travels as a JSON string under the data extra, and onCreate decodes it with
     * GsonHelper.
     */
    public static void actionActivity(Context context, String keyDTOJson) {
        Intent intent = new Intent(context, MyKeyDetailActivity.class);
        intent.putExtra("data", keyDTOJson);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_my_key_detail);
        if (getSupportActionBar() != null) {
            // The title is blanked and the action bar given a white background only when a support
            // action bar exists.
            setTitle("");
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        mTvDoorName = findViewById(R.id.tv_door_name);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mTvAuthType = findViewById(R.id.tv_auth_type);
        mListView = findViewById(R.id.list);

        String result = getIntent().getStringExtra("data");
        AesUserKeyDTO dto = GsonHelper.fromJson(result, AesUserKeyDTO.class);
        // Holds the key's door name; when Utils.isNullString reports it null or empty, the text
        // view keeps its layout text.
        String companyName = dto.getDoorName();
        if (!Utils.isNullString(companyName)) {
            mTvDoorName.setText(companyName);
        }

        // An entry carrying only the key's door name goes in first, so one row shows even if the
        // request returns no doors.
        DoorAccessDTO accessDTO = new DoorAccessDTO();
        accessDTO.setDisplayName(dto.getDoorName());
        mDoorAccessDTOs.add(accessDTO);

        mAdapter = new KeyDeviceAdapter(mDoorAccessDTOs);
        mListView.setAdapter(mAdapter);

        // Scan/Bluetooth is always listed. Remote and face are appended only when their byte flag
        // is exactly 1, so a null flag or any other value omits them. Example: rightRemote 1 and
        // rightFaceOpen 0 give 扫码/蓝牙/远程.
        StringBuilder sb = new StringBuilder();
        sb.append("扫码/蓝牙");
        if (dto.getRightRemote() != null && dto.getRightRemote() == (byte)1) {
            sb.append("/远程");
        }
        if (dto.getRightFaceOpen() != null && dto.getRightFaceOpen() == (byte)1) {
            sb.append("/人脸开门");
        }
        mTvAuthType.setText(sb);
        // The result is not returned here; it comes back through mHandler's onComplete into
        // onRequestComplete.
        mHandler.listDoorAccessByGroupId(dto.getDoorId());

    }

    /**
     * Created by a field initializer, so it already exists when onCreate uses it. call passes
     * requests to executeRequest. The progress, cancel and requestForResult callbacks do nothing,
     * and the three result callbacks forward to the private methods below.
     */
    public AclinkHandler mHandler = new AclinkHandler(this) {

        @Override
        public void call(Request request) {
            MyKeyDetailActivity.this.executeRequest(request);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void cancel(Request request) {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int requestCode) {

        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            MyKeyDetailActivity.this.onRequestStateChanged(request, state);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            MyKeyDetailActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorMsg) {
            return MyKeyDetailActivity.this.onRequestError(request, errorCode, errorMsg);
        }
    };


    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String errorMsg) {
        // Returns false for every error code.
        return false;
    }

    /**
     * The id check guards the cast below: only a response to LIST_DOOR_ACCESS_BY_GROUP_ID is
     * treated as a ListDoorAccessByGroupIdRestResponse.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {

        // 1005: listDoorAccessByGroupId request
        if (request.getId() == AclinkHandler.LIST_DOOR_ACCESS_BY_GROUP_ID) {
            ListDoorAccessByGroupIdResponse dto = ((ListDoorAccessByGroupIdRestResponse) response).getResponse();
            if (dto != null) {
                // The owner name fills the company line; a null or empty name leaves that line
                // unchanged.
                String companyName = dto.getOwnerName();
                if (!Utils.isNullString(companyName)) {
                    mTvCompanyName.setText(companyName);
                }
                // isNotEmpty is false for both null and empty lists, so nothing is appended then.
                // Returned doors go after the entry seeded in onCreate, so a response with two
                // doors leaves three rows.
                if (CollectionUtils.isNotEmpty(dto.getListDoorAccess())) {
                    List<DoorAccessDTO> list = dto.getListDoorAccess();
                    mDoorAccessDTOs.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }


}
