/*
 * Lets the user pick one door from a list passed in as JSON, either to make it the shake-to-open
 * door or just to return it to the caller. The list is parsed from the intent and shown through
 * ShakeDeviceChooseAdapter. When shake is enabled, the door matching the stored ShakeConfig is
 * preselected. On commit with shake enabled, the choice is sent with UpdateShakeOpenDoorRequest
 * and, on success, saved to preferences and ShakeController before returning. With shake disabled,
 * the door is returned at once. Both paths set RESULT_OK with "door_mac" and "door_name" extras.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.fragment.rest.UpdateShakeOpenDoorRequest;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.SharedPreferenceManager;
import com.taltevo.android.vendor.module.aclink.customization.controller.ShakeController;
import com.taltevo.android.vendor.module.aclink.userside.adapter.ShakeDeviceChooseAdapter;
import com.taltevo.android.vendor.module.aclink.userside.model.ShakeConfig;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class ShakeDeviceChooseActivity extends BaseFragmentActivity {
    public static final String TAG = ShakeDeviceChooseActivity.class.getName();
    public static final String EXTRA_DATA = "data";
    /**
     * The context is cast to Activity, so callers must pass an Activity; data is a JSON array of
     * DoorAuthLiteDTO that parseArguments decodes.
     */
    public static void actionActivityForResult(Context context, String data,
                                               int requestCode) {
        Intent intent = new Intent(context, ShakeDeviceChooseActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public FrameLayout mTopLayout;
    public ArrayList<DoorAuthLiteDTO> mDataList = new ArrayList<>();

    public ShakeDeviceChooseAdapter mAdapter;
    public UiProgress mUiProgress;
    public ListView mListView;
    public UpdateShakeOpenDoorRequest request;
    public DoorAuthLiteDTO mDoorAuthLiteDTO;
    /**
     * True while an update request is in flight; a second commit in that time cancels the earlier
     * request before sending a new one.
     */
    public boolean isRequesting = false;
    /**
     * Copied from the stored ShakeConfig in initData and false when none is stored; it decides
     * whether commit goes to the server or returns the choice directly.
     */
    public boolean isShake;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_shake_device_choose);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        // initView must run before initData, because initData uses mAdapter to mark the
        // preselected row, and parseArguments must run first so the adapter gets the parsed list.
        parseArguments();
        initView();
        initData();
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The parsed list replaces the empty default only when the intent has extras;
            // otherwise the adapter gets the empty list and the screen shows the empty message.
            mDataList = (ArrayList<DoorAuthLiteDTO>) GsonHelper.fromJson(getIntent().getStringExtra(EXTRA_DATA), new TypeToken<ArrayList<DoorAuthLiteDTO>>() {}.getType());
        }
    }

    private void initData() {
        ShakeConfig shakeConfig = SharedPreferenceManager.getShakeConfig(this);
        if (shakeConfig == null) {
            return;
        }
        isShake = shakeConfig.isShake();
        String choosedDoor= shakeConfig.getMacAddress();
        // Preselection needs shake enabled, a stored MAC and a list. Hardware ids are compared
        // case-insensitively, and the first match sets mDoorAuthLiteDTO and the highlighted row.
        if(!isShake || choosedDoor == null || mDataList == null) return;
        int size = mDataList.size();
        for(int i = 0; i < size; i++) {
            String macAddress = mDataList.get(i).getHardwareId();
            if(macAddress != null && macAddress.equalsIgnoreCase(choosedDoor)) {
                mDoorAuthLiteDTO = mDataList.get(i);
                mAdapter.setChoosenPos(i);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new ShakeDeviceChooseAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row both records the chosen door for commit and moves the adapter's
                // highlight to it.
                mDoorAuthLiteDTO = mDataList.get(position);
                mAdapter.setChoosenPos(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mTopLayout = (FrameLayout) findViewById(R.id.activity_shake_device_choose);
        mUiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {

            }

            @Override
            public void todoAfterError() {

            }

            @Override
            public void todoAfterNetworkBlocked() {

            }
        });
        mUiProgress.attach(mTopLayout, mListView);
        // This first loadingSuccess is overridden right away by the branch below, which shows
        // "暂无分组" when the adapter has no rows.
        mUiProgress.loadingSuccess();
        if(mAdapter.getCount() == 0) {
            mUiProgress.loadingSuccessButEmpty("暂无分组");
        } else {
            mUiProgress.loadingSuccess();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accesscontrol_shake_device_choose, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Without a selected door, commit shows a toast and is consumed without leaving the
        // screen.
        if(item.getItemId() == R.id.commit) {
            if(mDoorAuthLiteDTO == null) {
                ToastManager.showToastShort(this, "请选择门禁");
                return true;
            }
            if(isShake) {
                updateShakeConfig(mDoorAuthLiteDTO.getHardwareId());
            } else {
                Intent intent = new Intent();
                intent.putExtra("door_mac", mDoorAuthLiteDTO.getHardwareId());
                intent.putExtra("door_name", mDoorAuthLiteDTO.getDoorName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * A null hardware id returns without showing progress or changing any state, so the screen
     * stays open.
     */
    private void updateShakeConfig(String macAddress) {

        if(macAddress == null) {
            return;
        }
        if(isRequesting && request != null) {
            request.cancel();
        }
        isRequesting = true;

        showProgress("提交中...");
        UpdateShakeOpenDoorCommand command = new UpdateShakeOpenDoorCommand();
        // The command sends shake flag 1 together with the chosen door's hardware id.
        command.setShakeOpenDoor((byte) 1);
        command.setHardwareId(macAddress);
        request = new UpdateShakeOpenDoorRequest(this, command);
        request.setRestCallback(new RestCallback() {

            @Override
            public void onRestStateChanged(RestRequestBase arg0, RestRequestBase.RestState arg1) {
            }

            @Override
            public boolean onRestError(RestRequestBase arg0, int arg1, String arg2) {
                // On error, the in-flight flag is cleared and the progress dialog hidden, and the
                // screen stays open so the user can commit again; returning false reports the
                // error as not handled.
                isRequesting = false;
                hideProgress();
                return false;
            }

            @Override
            public boolean onRestComplete(RestRequestBase arg0, RestResponseBase arg1) {
                hideProgress();
                isRequesting = false;
                // The saved config is enabled and uses the hardware id of the door selected at
                // completion time. The returned config is pushed into the ShakeController
                // singleton before the result is set and the screen closes.
                ShakeConfig shakeConfig = SharedPreferenceManager.saveShakeConfig(ShakeDeviceChooseActivity.this,true, mDoorAuthLiteDTO.getHardwareId());
                ShakeController.getInstance().setShakeConfig(ShakeDeviceChooseActivity.this, shakeConfig);

                Intent intent = new Intent();
                intent.putExtra("door_mac", mDoorAuthLiteDTO.getHardwareId());
                intent.putExtra("door_name", mDoorAuthLiteDTO.getDoorName());
                setResult(Activity.RESULT_OK, intent);
                ShakeDeviceChooseActivity.this.finish();
                return true;
            }
        });
        // request.call() produces the Request object that the base activity's executeRequest runs.
        executeRequest(request.call());
    }
}
