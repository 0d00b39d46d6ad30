/*
 * Day-picker page. newInstance stores a page index and a starting time as arguments; onCreate
 * reads the index, and onViewCreated sets up the DatePicker. The index goes out as the event
 * position, so a subscriber can tell which page posted.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import com.taltevo.aclink.rest.aclink.TimeAxisType;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Day picker page, starting on the day of the "time" argument. Posts the start of the chosen day as a
 * ChooseTimeEvent on an hourly axis.
 */
public final class DateFragment extends Fragment {

    public int index;

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static final Companion Companion = new Companion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Adding the fragment without arguments fails here with NullPointerException, so
        // newInstance or setArguments must come first.
        if (arguments == null) {
            throw new NullPointerException();
        } else {
            // Defaults to 0 when the key is absent.
            this.index = arguments.getInt("index", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aclink_dialog_time, container, false);

        return view;
    }

    public final SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        // A missing "time" argument reads as 0, so the picker would open at the epoch.
        calendar.setTimeInMillis(getArguments().getLong("time"));
        DatePicker datePicker = (DatePicker) this.getView().findViewById(R.id.datePicker);
        // The cap blocks days after today. Fields 1, 2 and 5 below are YEAR, MONTH and
        // DAY_OF_MONTH; MONTH is zero-based, as DatePicker expects, so it passes unchanged.
        datePicker.setMaxDate(System.currentTimeMillis());
        ((DatePicker) this.getView().findViewById(R.id.datePicker)).init(
                calendar.get(1),
                calendar.get(2),
                calendar.get(5),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public final void onDateChanged(DatePicker v, int year, int month, int dayOfMonth) {
                        // start of the chosen day
                        Calendar calendar = Calendar.getInstance();
                        // DatePicker reports the month zero-based, as Calendar stores it; for
                        // example, the third month arrives as 2 and is set as is.
                        calendar.set(1, year);
                        calendar.set(2, month);
                        calendar.set(5, dayOfMonth);
                        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; zeroing
                        // them drops the time of day that getInstance started with.
                        calendar.set(11, 0);
                        calendar.set(12, 0);
                        calendar.set(13, 0);
                        calendar.set(14, 0);
                        ChooseTimeEvent event = new ChooseTimeEvent();
                        event.setTime(calendar.getTimeInMillis());
                        event.setPosition(index);
                        // PER_HOUR marks a one-day selection, where MonthFragment posts PER_DAY.
                        event.setTimeAxisType(TimeAxisType.PER_HOUR.getCode());
                        // Posting happens only on a change, so the starting day from the arguments
                        // is not posted by this page.
                        EventBus.getDefault().post(event);
                    }
                });
    }

    public static final class Companion {

        /**
         * The "index" and "time" keys must match the keys read in onCreate and onViewCreated.
         */
        public final DateFragment newInstance(int index, long time) {
            Bundle arguments = new Bundle();
            arguments.putInt("index", index);
            arguments.putLong("time", time);
            DateFragment fragment = new DateFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
