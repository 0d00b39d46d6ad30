/*
 * Builds the sheet's content once, in the constructor, from bottom_dialog_layout: one styled row
 * per item in bottom_dialog_items, then a click handler on the layout's cancel view. Every click
 * handler dismisses the sheet before calling the listener, and show only displays what the
 * constructor built. The item list is read only at construction, so later changes to it do not
 * appear.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltevo.android.R;

import java.util.List;

/**
 * A sheet from the bottom of the screen with one row per item and a cancel row under them. Tapping a
 * row closes the sheet and hands its item to the listener; the cancel row hands over an item with
 * id CANCEL_ID.
 */
public class BottomDialog {

    /**
     * The id of the cancel item built here; an item passed in with this id cannot be told apart
     * from cancel by its id.
     */
    public static final int CANCEL_ID = 65536;

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);
    }

    private final BottomSheetDialog mDialog;

    public BottomDialog(Context context, List<BottomDialogItem> items, final OnBottomDialogClickListener listener) {
        mDialog = new BottomSheetDialog(context);
        View root = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_layout, null);
        LinearLayout container = root.findViewById(R.id.bottom_dialog_items);
        for (BottomDialogItem item : items) {
            container.addView(createRow(context, item, listener));
        }
        // Titled with dialog_cancel_button_text; the listener gets it like any other item.
        final BottomDialogItem cancelItem = new BottomDialogItem(CANCEL_ID,
                context.getString(R.string.dialog_cancel_button_text));
        root.findViewById(R.id.bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so it is closing even if the
                // listener opens another dialog.
                mDialog.dismiss();
                listener.onClick(cancelItem);
            }
        });
        mDialog.setContentView(root);
    }

    private View createRow(Context context, final BottomDialogItem item, final OnBottomDialogClickListener listener) {
        TextView row = new TextView(context);
        row.setText(item.title);
        row.setGravity(Gravity.CENTER);
        // 14 dp in pixels on every side, e.g. 42 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        // Warning rows are red at 16 sp, tips rows grey at 13 sp, and any other style dark grey at
        // 16 sp.
        if (item.style == BottomDialogItem.STYLE_WARNING) {
            row.setTextColor(0xFFE53935);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (item.style == BottomDialogItem.STYLE_TIPS) {
            row.setTextColor(0xFF999999);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            row.setTextColor(0xFF333333);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with cancel, the sheet is dismissed before the listener sees the item.
                mDialog.dismiss();
                listener.onClick(item);
            }
        });
        return row;
    }

    public void show() {
        mDialog.show();
    }
}
