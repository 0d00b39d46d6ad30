/*
 * Runs the Bluetooth tab from a BluetoothViewModel. checkScan makes sure Bluetooth is on, then
 * subscribes to the view model's device list. showDevices copies each result into mLockDevices,
 * the list the adapter shows. openDoor drives one row's button through a Bluetooth open.
 * UiProgress shows loading, empty and blocked states. The first view creation, pull-to-refresh and
 * UiProgress's three retry callbacks all call checkScan(true, true). A successful open is logged
 * through SyncLogHelper, and each outcome shows as a TopTip banner.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.customization.cache.SyncLogHelper;
import com.taltevo.android.vendor.module.aclink.customization.model.LockDevice;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.ble.data.BleDevice;

import java.util.ArrayList;

/**
 * The Bluetooth tab: the doors in range that one of the user's permanent keys opens, found by a
 * scan; each row's button opens its door over Bluetooth. With Bluetooth off the user is asked to turn
 * it on (request code 1; the home calls checkScan(false, true) once it is on).
 */
public class BluetoothFragment extends BaseFragment implements UiProgress.Callback {

    /**
     * Public so the activity can match this code, since the enable request is started from the
     * activity and its result arrives there.
     */
    public static final int REQUEST_ENABLE_BLUETOOTH = 1;
    private static final String ARG_SOURCE_TYPE = "sourceType";

    /**
     * The one list the adapter was built with. It is cleared and refilled in place, never
     * replaced.
     */
    private final ArrayList<LockDevice> mLockDevices = new ArrayList<>();
    private BluetoothViewModel mViewModel;
    /**
     * The LiveData being observed, kept so the next scan can drop its observers first.
     */
    private LiveData<Resource<ArrayList<LockDevice>>> mBleDevices;
    private BluetoothOpenDoorAdapter mAdapter;
    private UiProgress mUiProgress;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static BluetoothFragment newInstance(int sourceType) {
        BluetoothFragment fragment = new BluetoothFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SOURCE_TYPE, sourceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment and created through the application's AndroidViewModel factory.
        mViewModel = ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()))
                .get(BluetoothViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aclink_fragment_bluetooth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("蓝牙");
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // A pull also rechecks Bluetooth before scanning.
        mSwipeRefreshLayout.setOnRefreshListener(() -> checkScan(true, true));
        mUiProgress = new UiProgress(getContext(), this);
        mUiProgress.attach((ViewGroup) view.findViewById(R.id.top_layout), mSwipeRefreshLayout);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // A transparent drawable turns the divider into plain spacing between rows.
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ac_divider_transparent_large));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BluetoothOpenDoorAdapter(mLockDevices);
        // The position indexes mLockDevices, which is the list the adapter shows, so the two stay
        // in step.
        mAdapter.setOnItemChildClickListener((adapter, child, position) -> {
            if (child.getId() == R.id.btn_open_door) {
                openDoor((SubmitMaterialButton) child, mLockDevices.get(position));
            }
        });
        // This also sets the adapter on the RecyclerView.
        mAdapter.bindToRecyclerView(recyclerView);
        // The first scan runs as soon as the view exists.
        checkScan(true, true);
    }

    /**
     * With checkBluetooth, a phone whose Bluetooth is off is first asked to turn it on; with scan,
     * the doors in range are looked up.
     */
    public void checkScan(boolean checkBluetooth, boolean scan) {
        // Calls from the activity may come after the view is gone, and the observers below need
        // the view's lifecycle owner.
        if (getView() == null) {
            return;
        }
        if (checkBluetooth) {
            // This relies on checkBluetoothStatus calling back before it returns. If it does not,
            // enabled stays false and the user is asked to turn Bluetooth on.
            final boolean[] enabled = new boolean[1];
            AclinkController.instance().checkBluetoothStatus(getActivity(), (bleSupported, bleEnabled, locationEnabled) -> enabled[0] = bleEnabled);
            if (!enabled[0]) {
                // Stops the pull spinner and shows the hint before the system prompt opens.
                mSwipeRefreshLayout.setRefreshing(false);
                mUiProgress.loadingSuccessButEmpty("请打开蓝牙后重试");
                // The result goes to the activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
                return;
            }
        }
        if (scan) {
            mUiProgress.loading();
            if (mBleDevices != null) {
                // Without this, an earlier LiveData would keep calling showDevices alongside the
                // new one.
                mBleDevices.removeObservers(getViewLifecycleOwner());
            }
            mBleDevices = mViewModel.getBleDevices();
            // Tied to the view's lifecycle, so updates stop when the view is destroyed.
            mBleDevices.observe(getViewLifecycleOwner(), this::showDevices);
        }
    }

    private void showDevices(Resource<ArrayList<LockDevice>> resource) {
        // A null resource leaves the list and the states untouched.
        if (resource == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed result also empties the list, so doors from an earlier scan do not stay on
        // screen.
        mLockDevices.clear();
        if (resource.getStatus() == Status.SUCCESS && resource.getData() != null) {
            mLockDevices.addAll(resource.getData());
        }
        // Hands the adapter the same list object it already holds, which refreshes its rows.
        mAdapter.setNewData(mLockDevices);
        // Any doors win. With no doors, QUIT shows the network-blocked page, and every other
        // status shows the empty page with the resource's message. For example, an ERROR with no
        // data ends on the empty page showing its message.
        if (!mLockDevices.isEmpty()) {
            mUiProgress.loadingSuccess();
        } else if (resource.getStatus() == Status.QUIT) {
            mUiProgress.networkblocked();
        } else {
            mUiProgress.loadingSuccessButEmpty(resource.getMessage());
        }
    }

    private void openDoor(final SubmitMaterialButton button, final LockDevice device) {
        // The button is set to state 2 for the open and back to 1 on every outcome: a result, a
        // failed connection or a disconnect.
        button.updateState(2);
        AclinkController.instance().openDoor(device.getBleDevice(), device.getDeviceKey(), new AclinkController.AclinkControlCallback() {
            @Override
            public void aclinkControl(BleDevice bleDevice, byte cmd, int status, String msg) {
                button.updateState(1);
                // Open commands 2-4 answer 1 on success, the old open command 8 answers 0.
                boolean opened = (cmd >= 2 && cmd <= 4 && status == 1) || (cmd == 8 && status == 0);
                // For example, cmd 3 with status 1 counts as opened, but cmd 8 with status 1 does
                // not. Only an open counted as successful is logged.
                if (opened) {
                    new SyncLogHelper(getContext()).syncLog(device);
                }
                // Success and failure banners use styles 0 and 1.
                showTip(opened ? "开门成功" : "开门失败", opened ? 0 : 1);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, int cmd) {
            }

            @Override
            public void onConnectFail() {
                button.updateState(1);
                showTip("门禁不在附近", 1);
            }

            @Override
            public void onDisConnected(boolean byHuman, BleDevice bleDevice, int cmd) {
                // A disconnect only resets the button and shows no banner.
                button.updateState(1);
            }
        });
    }

    /**
     * A new TopTip.Param is built for each banner.
     */
    private void showTip(String message, int style) {
        TopTip.Param param = new TopTip.Param();
        param.message = message;
        param.style = style;
        TopTip.show(getActivity(), param);
    }

    @Override
    public void todoAfterEmpty() {
        // Each retry rechecks Bluetooth before rescanning.
        checkScan(true, true);
    }

    @Override
    public void todoAfterError() {
        checkScan(true, true);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        checkScan(true, true);
    }
}
