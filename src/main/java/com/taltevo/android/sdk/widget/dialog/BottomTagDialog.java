/*
 * Builds the whole sheet once, in the constructor, from the shared bottom_dialog_layout: a message
 * TextView first, then one TextView row per tag, then the layout's own cancel row. The message and
 * listener can be set at any time before a tap, because each row handler reads mListener only when
 * it is clicked. Nothing is reported when the sheet closes without a tag being tapped.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltevo.android.R;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.List;

/**
 * A sheet from the bottom listing tags in a column width pixels wide, under a message line. Tapping a
 * tag closes the sheet and hands the tag to the listener.
 */
public class BottomTagDialog {

    public interface OnBottomDialogClickListener {
        void onClick(TagDTO item);
    }

    private final BottomSheetDialog mDialog;
    private final TextView mMessage;
    private OnBottomDialogClickListener mListener;

    public BottomTagDialog(Context context, List<TagDTO> tags, int width) {
        mDialog = new BottomSheetDialog(context);
        View root = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_layout, null);
        LinearLayout container = root.findViewById(R.id.bottom_dialog_items);
        // Centres each row in the column when a positive width makes it narrower than the
        // container.
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        mMessage = new TextView(context);
        mMessage.setPadding(0, BottomUiDialog.dp(context, 12), 0, BottomUiDialog.dp(context, 12));
        container.addView(mMessage);
        // Each click handler captures its own tag, so a tap hands back exactly that row's TagDTO.
        // An empty list leaves only the message and the cancel row.
        for (final TagDTO tag : tags) {
            TextView row = new TextView(context);
            row.setText(tag.getName());
            row.setPadding(0, BottomUiDialog.dp(context, 12), 0, BottomUiDialog.dp(context, 12));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs, and it closes even when no
                    // listener is set.
                    mDialog.dismiss();
                    if (mListener != null) {
                        mListener.onClick(tag);
                    }
                }
            });
            // A positive width is a width in pixels; zero or less falls back to the container's
            // full width.
            container.addView(row, new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.findViewById(R.id.bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(root);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }
}
