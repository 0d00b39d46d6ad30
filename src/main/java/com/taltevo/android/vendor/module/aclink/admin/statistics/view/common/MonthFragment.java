/*
 * Month-picker page. newInstance stores a page index as an argument and onCreate reads it.
 * onViewCreated registers a MonthPicker listener that, on each selection, posts a ChooseTimeEvent
 * on the default EventBus, using the index as its position. Nothing is posted until the user picks
 * a month.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taltevo.aclink.rest.aclink.TimeAxisType;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent;
import com.sinfeeloo.monthpicker.MonthPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public final class MonthFragment extends Fragment {

    public int index;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static final Companion Companion = new Companion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Missing arguments fail here with NullPointerException, so the fragment must come from
        // newInstance or be given arguments first.
        if (arguments == null) {
            throw new NullPointerException();
        } else {
            this.index = arguments.getInt("index", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aclink_dialog_month, container, false);

        return view;
    }

    public final SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MonthPicker) this.getView().findViewById(R.id.monthPicker)).setOnMonthSelectEventListener((MonthPicker.OnMonthSelectEventListener) (new MonthPicker.OnMonthSelectEventListener() {
            @Override
            public final void onMonthSelected(String year, String month) {
                // start of the first day of the chosen month
                Calendar calendar = Calendar.getInstance();
                // The year and month arrive as strings; a non-numeric value throws
                // NumberFormatException inside the listener.
                calendar.set(1, Integer.parseInt(year));
                // The picker's month is taken as 1-based while Calendar.MONTH is 0-based, so "3"
                // becomes 2.
                calendar.set(2, Integer.parseInt(month) - 1);
                // Field 5 is DAY_OF_MONTH; its actual minimum for the set month gives the first
                // day.
                calendar.set(5, calendar.getActualMinimum(5));
                // Hours, minutes, seconds and milliseconds are zeroed so the result does not carry
                // the current time of day.
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                calendar.set(14, 0);
                ChooseTimeEvent event = new ChooseTimeEvent();
                event.setTime(calendar.getTimeInMillis());
                event.setPosition(index);
                // PER_DAY marks a one-month selection counted by day, where DateFragment posts
                // PER_HOUR for a single day.
                event.setTimeAxisType(TimeAxisType.PER_DAY.getCode());
                EventBus.getDefault().post(event);
            }
        }));

    }

    public static final class Companion {

        /**
         * The "index" key must match the key read in onCreate.
         */
        public final MonthFragment newInstance(int index) {
            Bundle arguments = new Bundle();
            arguments.putInt("index", index);
            MonthFragment fragment = new MonthFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
