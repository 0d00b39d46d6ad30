/*
 * Assembles the sheet in the constructor: a hidden message line, one styled row per item, the
 * cancel row, and a dismiss listener that chooses between onClick and onCancel. Every way out of
 * the sheet passes through that dismiss listener. The mChosen flag, set only by a row tap, tells
 * the listener whether an item was already reported, so each showing gives at most one callback.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltevo.android.R;

import java.util.List;

/**
 * A sheet from the bottom with a message line and one row per item (its icon, its title, the current
 * choice in bold and marked). Tapping a row closes the sheet and hands its item to the listener; the
 * cancel row or closing the sheet otherwise calls onCancel.
 */
public class BottomUiDialog {

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);

        void onCancel();
    }

    private final BottomSheetDialog mDialog;
    private final TextView mMessage;
    private OnBottomDialogClickListener mListener;
    /**
     * True from a row tap until the next dismiss callback, so onCancel does not fire after
     * onClick.
     */
    private boolean mChosen;

    public BottomUiDialog(Context context, List<BottomDialogItem> items) {
        mDialog = new BottomSheetDialog(context);
        View root = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_layout, null);
        LinearLayout container = root.findViewById(R.id.bottom_dialog_items);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setPadding(0, dp(context, 12), 0, dp(context, 12));
        // Stays hidden until setMessage is called, so a sheet with no message gives it no space.
        mMessage.setVisibility(View.GONE);
        container.addView(mMessage);
        for (final BottomDialogItem item : items) {
            TextView row = new TextView(context);
            // A selected item gets a trailing check mark and bold text.
            row.setText(item.select ? item.title + "  ✓" : item.title);
            row.setTypeface(null, item.select ? Typeface.BOLD : Typeface.NORMAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // An imgResourceId of 0 puts no icon on the left.
            row.setCompoundDrawablesWithIntrinsicBounds(item.imgResourceId, 0, 0, 0);
            row.setCompoundDrawablePadding(dp(context, 8));
            row.setPadding(dp(context, 20), dp(context, 14), dp(context, 20), dp(context, 14));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before dismiss, so the dismiss listener sees the choice whenever it
                    // runs.
                    mChosen = true;
                    mDialog.dismiss();
                    if (mListener != null) {
                        mListener.onClick(item);
                    }
                }
            });
            container.addView(row);
        }
        root.findViewById(R.id.bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the sheet. onCancel comes from the dismiss listener, the same way it
                // does for back or a tap outside the sheet.
                mDialog.dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mChosen && mListener != null) {
                    mListener.onCancel();
                }
                // Cleared after every dismiss, so showing the same dialog again starts with no
                // choice made.
                mChosen = false;
            }
        });
        mDialog.setContentView(root);
    }

    /**
     * Converts dp to whole pixels for the current display and truncates the result; at density
     * 2.75, 12 dp becomes 33 px. BottomTagDialog uses it as well.
     */
    static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }
}
