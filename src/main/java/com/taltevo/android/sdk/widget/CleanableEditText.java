/*
 * Keeps the end compound drawable in step with focus and text. A text watcher and a focus listener
 * both call updateClear, which shows the clear icon only while the field is focused and not empty.
 * onTouchEvent empties the text when a touch ends over that icon. The start, top and bottom
 * drawables are left as they are.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit text with a clear button at its end, shown while it has focus and text; a tap on the
 * button empties it.
 */
public class CleanableEditText extends AppCompatEditText {
    private Drawable mClear;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        // Passing the platform edit-text style keeps the usual EditText look when the view is
        // built from code.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is 1.2 times the text size, e.g. 48 px for 40 px text; bounds must be set
        // because setCompoundDrawables draws with the bounds it is given.
        int size = (int) (getTextSize() * 1.2f);
        mClear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> updateClear());
    }

    private void updateClear() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // The array runs left, top, right, bottom; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Comparing by identity with mClear means a right drawable set by other code is not taken
        // for the clear button. The hit area is the icon's width inside the right padding, checked
        // on x only.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClear
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
