/*
 * Shows a fixed Bluetooth tab for Wanglong builds. It reuses the elevator-control layout and picks
 * its one status line from WanglongController's auto-open flag when the view is created.
 */
package com.taltevo.android.vendor.module.aclink.customization.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.tikong.controller.WanglongController;

/**
 * The Bluetooth tab of Wanglong builds: Wanglong doors and elevators are opened by the Wanglong
 * controller as the phone comes near them.
 */
public class WanglongBtFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as TikongActivity; only tv_state is filled here.
        return inflater.inflate(R.layout.aclink_activity_tikong, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text is set once and does not follow later changes of the flag.
        setTitle("蓝牙");
        ((TextView) view.findViewById(R.id.tv_state)).setText(WanglongController.instance().isAutoHuti()
                ? "靠近旺龙门禁或电梯时将自动开门" : "请打开蓝牙后靠近旺龙门禁");
    }
}
