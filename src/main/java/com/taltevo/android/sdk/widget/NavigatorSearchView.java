/*
 * Builds its two children in code: an EditText that takes all spare width through a weight of 1,
 * and a cancel TextView sized to its text. Callers reach the input only through the forwarding
 * setters and getInputText, and the button only through setButtonOnClickListener. The input's
 * rounded grey background is kept as a field so setColorFilter can tint it later.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box for the action bar: a one-line input and a "取消" button beside it.
 */
public class NavigatorSearchView extends LinearLayout {

    private final EditText mInput;
    private final TextView mButton;
    /**
     * Shared by the input and setColorFilter; a filter set on it shows on the input at once.
     */
    private final GradientDrawable mInputBackground = new GradientDrawable();

    public NavigatorSearchView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels, e.g. 24 px at density 3. The input's vertical padding is half of this
        // and its corner radius is equal to it.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mInput.setPadding(padding, padding / 2, padding, padding / 2);
        mInputBackground.setColor(0xFFF2F2F2);
        mInputBackground.setCornerRadius(padding);
        mInput.setBackground(mInputBackground);
        // Width 0 with weight 1 lets the input fill whatever width the button leaves.
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mButton = new TextView(context);
        mButton.setText("取消");
        mButton.setPadding(padding, padding, padding, padding);
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Tints the input's background with color. */
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        mInputBackground.setColorFilter(color, mode);
    }

    public void setQueryHint(String hint) {
        mInput.setHint(hint);
    }

    public void setImeOptions(int imeOptions) {
        mInput.setImeOptions(imeOptions);
    }

    public void setInputText(String text) {
        mInput.setText(text);
    }

    /**
     * Returns the input's live Editable, so changing it edits the field.
     */
    public Editable getInputText() {
        return mInput.getText();
    }

    public void setSelection(int index) {
        mInput.setSelection(index);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mInput.setOnEditorActionListener(listener);
    }

    public void setButtonOnClickListener(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }
}
