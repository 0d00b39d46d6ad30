package com.taltevo.android.base;

import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.ActionBar;

/**
 * The screen's action bar as the screens change it: back arrow, title and its colour, background,
 * a custom view in place of the title, and the shadow under the bar.
 */
public class BaseActionBar {

    private final ActionBar mActionBar;
    private final float mDefaultElevation;
    private Integer mTitleColor;
    private CharSequence mTitle;

    BaseActionBar(ActionBar actionBar) {
        mActionBar = actionBar;
        mDefaultElevation = actionBar.getElevation();
        mTitle = actionBar.getTitle();
    }

    ActionBar getActionBar() {
        return mActionBar;
    }

    public void setBackArrow(int drawableResId) {
        mActionBar.setHomeAsUpIndicator(drawableResId);
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        applyTitle();
    }

    /** Keeps the colour for later titles as well. */
    public void setTitleColor(int color) {
        mTitleColor = color;
        mTitle = mActionBar.getTitle();
        applyTitle();
    }

    public void setBackgroundColor(int color) {
        mActionBar.setBackgroundDrawable(new ColorDrawable(color));
    }

    /** Shows view in place of the title. */
    public void setCustomView(View view) {
        mActionBar.setCustomView(view);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
    }

    /** Whether the bar casts its shadow line over the content below. */
    public void setShowDivide(boolean show) {
        mActionBar.setElevation(show ? mDefaultElevation : 0);
    }

    private void applyTitle() {
        if (mTitleColor == null || mTitle == null) {
            mActionBar.setTitle(mTitle);
            return;
        }
        SpannableString colored = new SpannableString(mTitle.toString());
        colored.setSpan(new ForegroundColorSpan(mTitleColor), 0, colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mActionBar.setTitle(colored);
    }
}
