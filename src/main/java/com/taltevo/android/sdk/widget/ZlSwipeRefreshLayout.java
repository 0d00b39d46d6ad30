package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout whose scrolling child may sit deep inside it: pulling refreshes only while
 * that child is at its top.
 */
public class ZlSwipeRefreshLayout extends SwipeRefreshLayout {

    private View mScrollableChild;

    public ZlSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View child) {
        mScrollableChild = child;
    }

    @Override
    public boolean canChildScrollUp() {
        return mScrollableChild != null ? mScrollableChild.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
