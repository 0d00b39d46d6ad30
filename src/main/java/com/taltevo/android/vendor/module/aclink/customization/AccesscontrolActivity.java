/*
 * Builds its whole layout in code: a row of two tabs above two weighted pages, a fragment
 * container for Bluetooth doors and a list of remote keys, with one page shown at a time.
 * RemoteViewModel fills mRemoteKeys, which LongrangeAdapter reads by reference. remoteOpenDoor
 * marks a row busy, asks the server and clears the mark when the answer comes. SmartAccessFragment
 * fills its own device list from BluetoothViewModel, and its openDoor sends the Bluetooth open
 * command through AclinkController and reports the outcome through done.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.customization.adapter.KeyAdapter;
import com.taltevo.android.vendor.module.aclink.customization.adapter.LongrangeAdapter;
import com.taltevo.android.vendor.module.aclink.customization.cache.SyncLogHelper;
import com.taltevo.android.vendor.module.aclink.customization.model.LockDevice;
import com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth.BluetoothViewModel;
import com.taltevo.android.vendor.module.aclink.customization.ui.remote.RemoteViewModel;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.ble.data.BleDevice;

import java.util.ArrayList;

/**
 * The older door-access home (route access-control/main/old): a smart-access tab of the Bluetooth
 * doors in range, opened by sliding, and a remote tab of the keys that open over the server.
 * curType picks the tab shown first (0 smart access, 1 remote).
 */
public class AccesscontrolActivity extends BaseFragmentActivity {

    private SmartAccessFragment mSmartAccessFragment;
    /**
     * Refilled in place rather than replaced, because the adapter holds this same list object.
     */
    private final ArrayList<AesUserKeyDTO> mRemoteKeys = new ArrayList<>();
    private LongrangeAdapter mLongrangeAdapter;
    private RemoteViewModel mRemoteViewModel;

    public static void actionActivity(Context context, String title, int source, int curType) {
        Intent intent = new Intent(context, AccesscontrolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        intent.putExtra("curType", curType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        TextView smartTab = tab(tabs, "智能门禁");
        TextView remoteTab = tab(tabs, "远程开门");
        root.addView(tabs);
        // The container gets a fixed id so that, after the activity is recreated, findFragmentById
        // can find the fragment the manager restored into it.
        final View smartPage = new android.widget.FrameLayout(this);
        smartPage.setId(android.R.id.tabcontent);
        final ListView remotePage = new ListView(this);
        // Both pages get width match_parent, height 0 and weight 1. The hidden page is GONE and
        // gives up its share, so the visible one fills the space below the tabs.
        root.addView(smartPage, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(remotePage, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);

        // On recreation the fragment manager has already restored the fragment, so it is reused.
        // Only on a first start is a new one added, with commitNow so that it is attached before
        // the rest of onCreate runs.
        mSmartAccessFragment = (SmartAccessFragment) getSupportFragmentManager().findFragmentById(smartPage.getId());
        if (mSmartAccessFragment == null) {
            mSmartAccessFragment = new SmartAccessFragment();
            getSupportFragmentManager().beginTransaction().add(smartPage.getId(), mSmartAccessFragment).commitNow();
        }

        mLongrangeAdapter = new LongrangeAdapter(this, mRemoteKeys);
        remotePage.setAdapter(mLongrangeAdapter);
        // Scoped to the activity, so the same RemoteViewModel and its request survive a rotation.
        mRemoteViewModel = ViewModelProviders.of(this).get(RemoteViewModel.class);
        mRemoteViewModel.listDoorAccessGroup(this, null).observe(this, resource -> {
            // Only a successful reply carrying a ListAdminAesUserKeyRestResponse with a response
            // replaces the list; loading states and errors leave the rows as they were.
            if (resource != null && resource.getStatus() == Status.SUCCESS && resource.getData() instanceof ListAdminAesUserKeyRestResponse
                    && ((ListAdminAesUserKeyRestResponse) resource.getData()).getResponse() != null) {
                // Top keys come first, then the rest. A null part is skipped, so if both parts are
                // null the list ends up empty.
                mRemoteKeys.clear();
                if (((ListAdminAesUserKeyRestResponse) resource.getData()).getResponse().getTopKeys() != null) {
                    mRemoteKeys.addAll(((ListAdminAesUserKeyRestResponse) resource.getData()).getResponse().getTopKeys());
                }
                if (((ListAdminAesUserKeyRestResponse) resource.getData()).getResponse().getAesUserKeys() != null) {
                    mRemoteKeys.addAll(((ListAdminAesUserKeyRestResponse) resource.getData()).getResponse().getAesUserKeys());
                }
                // The server leaves status out; it is the row's open state here (100 while opening).
                for (AesUserKeyDTO key : mRemoteKeys) {
                    key.status = 0;
                }
                mLongrangeAdapter.notifyDataSetChanged();
            }
        });

        // The tabs only toggle visibility; both pages stay attached, so the fragment and the
        // remote list keep their state while hidden.
        smartTab.setOnClickListener(v -> {
            smartPage.setVisibility(View.VISIBLE);
            remotePage.setVisibility(View.GONE);
        });
        remoteTab.setOnClickListener(v -> {
            smartPage.setVisibility(View.GONE);
            remotePage.setVisibility(View.VISIBLE);
        });
        (getIntent().getIntExtra("curType", 0) == 1 ? remoteTab : smartTab).performClick();
    }

    /**
     * Each tab takes an equal share of the row's width (width 0, weight 1) and wraps its height;
     * the padding is in raw pixels.
     */
    private TextView tab(LinearLayout tabs, String text) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setPadding(24, 24, 24, 24);
        tabs.addView(tab, new LinearLayout.LayoutParams(0, -2, 1));
        return tab;
    }

    public SmartAccessFragment getSmartAccessFragment() {
        return mSmartAccessFragment;
    }

    /** Asks the server to open the key's door; the row shows open (status 100) until the answer. */
    public void remoteOpenDoor(int position, Long authId) {
        // position must be a valid index into mRemoteKeys. It is looked up again when the answer
        // comes, so it indexes the list as it is at that time.
        mRemoteKeys.get(position).status = (byte) 100;
        mRemoteViewModel.aclinkRemoteOpen(this, authId).observe(this, resource -> {
            // Null and LOADING emissions are ignored. Any other status ends the wait, resets the
            // row and shows a toast, with the success text only for SUCCESS.
            if (resource == null || resource.getStatus() == Status.LOADING) {
                return;
            }
            mRemoteKeys.get(position).status = 0;
            mLongrangeAdapter.notifyDataSetChanged();
            ToastManager.showToastShort(this, resource.getStatus() == Status.SUCCESS ? "开门指令发送成功" : "开门失败");
        });
    }

    /**
     * The Bluetooth doors in range that the user's keys open, from the same scan as the Bluetooth
     * tab of the newer home.
     */
    public static class SmartAccessFragment extends Fragment {

        /**
         * KeyAdapter reads this list by reference, so it is cleared and refilled rather than
         * replaced.
         */
        private final ArrayList<LockDevice> mLockDevices = new ArrayList<>();
        private KeyAdapter mAdapter;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView listView = new ListView(getContext());
            // KeyAdapter.updateItem counts one header row.
            TextView header = new TextView(getContext());
            header.setText("滑动开门");
            listView.addHeaderView(header);
            mAdapter = new KeyAdapter(getActivity(), mLockDevices);
            mAdapter.setListView(listView);
            listView.setAdapter(mAdapter);
            return listView;
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Uses the application-backed factory. The model is scoped to this fragment, so it
            // outlives a rotation but not the fragment.
            BluetoothViewModel viewModel = ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()))
                    .get(BluetoothViewModel.class);
            // Tied to the view's lifecycle, so the observer stops when the view is destroyed.
            // Every emission clears the list first, so a loading or failed result shows no doors
            // until the next success.
            viewModel.getBleDevices().observe(getViewLifecycleOwner(), resource -> {
                mLockDevices.clear();
                if (resource != null && resource.getStatus() == Status.SUCCESS && resource.getData() != null) {
                    mLockDevices.addAll(resource.getData());
                }
                mAdapter.notifyDataSetChanged();
            });
        }

        /** Opens the door over Bluetooth, logs a success and relocks the row's slider. */
        public void openDoor(final LockDevice device) {
            AclinkController.instance().openDoor(device.getBleDevice(), device.getDeviceKey(), new AclinkController.AclinkControlCallback() {
                @Override
                public void aclinkControl(BleDevice bleDevice, byte cmd, int status, String msg) {
                    // Open commands 2-4 answer 1 on success, the old open command 8 answers 0.
                    boolean opened = (cmd >= 2 && cmd <= 4 && status == 1) || (cmd == 8 && status == 0);
                    // For example, cmd 3 with status 1 counts as opened, while cmd 8 with status 1
                    // counts as a failure.
                    if (opened) {
                        new SyncLogHelper(getContext()).syncLog(device);
                    }
                    done(device, opened ? "开门成功" : "开门失败");
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, int cmd) {
                }

                @Override
                public void onConnectFail() {
                    done(device, "门禁不在附近");
                }

                @Override
                public void onDisConnected(boolean byHuman, BleDevice bleDevice, int cmd) {
                }
            });
        }

        /**
         * Both the Bluetooth answer and a failed connection end here: the row is refreshed, its
         * opening flag is cleared and the message is shown.
         */
        private void done(LockDevice device, String message) {
            mAdapter.refreshItem(device);
            device.setOpening(false);
            ToastManager.showToastShort(getContext(), message);
        }
    }
}
