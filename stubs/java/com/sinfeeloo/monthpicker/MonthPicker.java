// Stand-in for the month picker view of the month picker library, written from the app's callers.
package com.sinfeeloo.monthpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A year line with ‹ and › to step the year, over a 4×3 grid of the months. Tapping a month marks
 * it and reports the year and month as strings, e.g. "2024" and "3" for March 2024.
 */
public class MonthPicker extends LinearLayout {

    private static final int COLOR = Color.parseColor("#07A6F0");

    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private final TextView yearView;
    private final TextView[] monthViews = new TextView[12];
    private OnMonthSelectEventListener listener;

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = cell("‹", pad);
        previous.setOnClickListener(v -> stepYear(-1));
        yearView = cell("", pad);
        TextView next = cell("›", pad);
        next.setOnClickListener(v -> stepYear(1));
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(yearView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                final int month = row * 3 + column + 1;
                TextView cell = cell(month + "月", pad);
                cell.setOnClickListener(v -> select(month));
                monthViews[month - 1] = cell;
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    public void setOnMonthSelectEventListener(OnMonthSelectEventListener listener) {
        this.listener = listener;
    }

    private TextView cell(String text, int pad) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void stepYear(int by) {
        year += by;
        refresh();
    }

    private void select(int month) {
        selectedYear = year;
        selectedMonth = month;
        refresh();
        if (listener != null) {
            listener.onMonthSelected(String.valueOf(year), String.valueOf(month));
        }
    }

    private void refresh() {
        yearView.setText(year + "年");
        for (int i = 0; i < 12; i++) {
            boolean selected = year == selectedYear && i + 1 == selectedMonth;
            monthViews[i].setBackgroundColor(selected ? COLOR : Color.TRANSPARENT);
            monthViews[i].setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        }
    }

    public interface OnMonthSelectEventListener {
        void onMonthSelected(String year, String month);
    }
}
