/*
 * Builds an overlay that the caller adds to a parent through getView(); show() and dismiss() only
 * change its visibility. The overlay is a dimmed full-size frame with a white panel at the bottom,
 * holding a button bar and a NumberPicker. The picker's values are indexes into the list given to
 * setDataList, so the listener receives an index and getItem turns it back into a string.
 */
package com.taltevo.android.sdk.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column picker sliding up from the bottom of a screen: its view is added over the content,
 * show() brings it up, and 确定 hands the chosen position to the listener.
 */
public class PickerView {

    public interface OnPositiveClickListener {
        void onClick(int position);
    }

    private final FrameLayout mRoot;
    private final NumberPicker mPicker;
    private final TextView mCancel;
    private final TextView mPositive;
    private final List<String> mData = new ArrayList<>();
    private OnPositiveClickListener mListener;

    public PickerView(Context context) {
        mRoot = new FrameLayout(context);
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Translucent black dims the screen behind the panel, and a tap on it dismisses the
        // picker.
        mRoot.setBackgroundColor(0x66000000);
        mRoot.setVisibility(View.GONE);
        mRoot.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel consumes its own taps, so touching it never reaches the root's dismiss
        // handler.
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        mCancel = button(context, "取消", Color.GRAY);
        mPositive = button(context, "确定", Color.BLACK);
        View space = new View(context);
        bar.addView(mCancel);
        // The weighted empty view pushes 取消 to the left edge and 确定 to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(mPositive);
        mPicker = new NumberPicker(context);
        // Stops the picker's inner text field from taking focus, so it never opens the keyboard.
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        panel.addView(bar);
        panel.addView(mPicker);
        mRoot.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mCancel.setOnClickListener(v -> dismiss());
        mPositive.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClick(mPicker.getValue());
            }
        });
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        // The size is in sp, the default unit; the padding is 16 dp truncated to whole pixels.
        button.setTextSize(16);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public View getView() {
        return mRoot;
    }

    public void setCancelButtonVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space in the bar.
        mCancel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPositiveTextColor(int color) {
        mPositive.setTextColor(color);
    }

    public void setDataList(List<String> data) {
        mData.clear();
        mData.addAll(data);
        // Clearing the old labels first stops an array of the old length from being paired with
        // the new range while min and max change.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        // Three items give the range 0 to 2. An empty list gives 0 to 0 with no labels, so the
        // picker shows 0 and 确定 still reports position 0.
        mPicker.setMaxValue(Math.max(0, mData.size() - 1));
        mPicker.setDisplayedValues(mData.isEmpty() ? null : mData.toArray(new String[0]));
    }

    public String getItem(int position) {
        // Any position outside the list gives null, including 0 when the list is empty.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        mRoot.setVisibility(View.GONE);
    }
}
