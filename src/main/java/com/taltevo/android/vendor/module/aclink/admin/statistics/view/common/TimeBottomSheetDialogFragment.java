/*
 * Shows a bottom sheet with a day tab and a month tab. Selecting a tab swaps that picker into
 * time_container. The sheet listens on the default EventBus only between onStart and onStop. A
 * ChooseTimeEvent with this sheet's index stores the picked time in the sheet's own arguments and
 * closes it, so if the same instance is shown again, its day picker starts on that time.
 * newInstance sets no time, so a new sheet starts on the current time.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet for picking a day (DateFragment, by hour) or a month (MonthFragment, by day) for the
 * page at index; the pickers post the ChooseTimeEvent with that index, and the sheet then closes. The
 * day picker starts on the page's day: today, or the time last picked here.
 */
public final class TimeBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static TimeBottomSheetDialogFragment newInstance(int index) {
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        TimeBottomSheetDialogFragment fragment = new TimeBottomSheetDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private int index() {
        return requireArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aclink_dialog_time_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        TabLayout tabs = view.findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The default is read at each selection, so with no stored time the day picker
                // starts at the current moment; the month picker gets only the index.
                Fragment picker = tab.getPosition() == 0
                        ? DateFragment.Companion.newInstance(index(), requireArguments().getLong("time", System.currentTimeMillis()))
                        : MonthFragment.Companion.newInstance(index());
                // Allowing state loss lets a tab switch after the state is saved go ahead without
                // throwing, though it may not survive recreation.
                getChildFragmentManager().beginTransaction().replace(R.id.time_container, picker).commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is attached first, because adding the first tab to an empty TabLayout
        // selects it and fires onTabSelected, which puts the day picker up.
        tabs.addTab(tabs.newTab().setText("按日"));
        tabs.addTab(tabs.newTab().setText("按月"));
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseTimeEvent(ChooseTimeEvent event) {
        // The null check guards the unboxing. Events posted for other page indexes are ignored.
        if (event.getPosition() != null && event.getPosition() == index()) {
            requireArguments().putLong("time", event.getTime());
            dismissAllowingStateLoss();
        }
    }
}
