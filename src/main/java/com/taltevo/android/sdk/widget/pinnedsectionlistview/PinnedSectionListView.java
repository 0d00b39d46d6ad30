/*
 * Draws the list normally, then paints a cached copy of the current section's header on top; the
 * copy comes from the adapter's getView and is laid out by hand. The cached view and its position
 * are dropped whenever the adapter is replaced or reports new data, so the next draw rebuilds
 * them.
 */
package com.taltevo.android.sdk.widget.pinnedsectionlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section header rows (the view types its adapter calls pinned) stay at the top:
 * the header of the first visible row's section is drawn over the list's top edge.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View mPinned;
    private int mPinnedPosition = -1;

    /**
     * Registered only on the current adapter; setAdapter moves it from the old adapter to the new
     * one.
     */
    private final DataSetObserver mPinnedObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetPinned();
        }

        @Override
        public void onInvalidated() {
            resetPinned();
        }
    };

    private void resetPinned() {
        mPinned = null;
        mPinnedPosition = -1;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(mPinnedObserver);
        }
        super.setAdapter(adapter);
        resetPinned();
        if (adapter != null) {
            adapter.registerDataSetObserver(mPinnedObserver);
        }
    }

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int section = sectionOf(getFirstVisiblePosition());
        // Nothing is pinned when there is no header at or above the first row, when there are no
        // children, or when the first row is itself a header fully in view, since the real row
        // already shows it.
        if (section < 0 || getChildCount() == 0 || (section == getFirstVisiblePosition() && getChildAt(0).getTop() >= 0)) {
            return;
        }
        if (section != mPinnedPosition || mPinned == null) {
            // The old view is offered for reuse only while it belongs to a valid position.
            mPinned = getAdapter().getView(section, mPinnedPosition < 0 ? null : mPinned, this);
            mPinnedPosition = section;
            // Exact list width and unbounded height, so the header keeps its natural height.
            mPinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinned.layout(0, 0, getWidth(), mPinned.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        // Applies only when the row just after the first visible one is a header. With a 40 px
        // header and that row's top at 25, the offset is −15 and the pinned copy slides up 15 px.
        if (getChildCount() > 1 && sectionOf(getFirstVisiblePosition() + 1) == getFirstVisiblePosition() + 1) {
            offset = Math.min(0, getChildAt(1).getTop() - mPinned.getHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        mPinned.draw(canvas);
        canvas.restore();
    }

    /** The position of the pinned header at or above position, or -1. */
    private int sectionOf(int position) {
        if (!(getAdapter() instanceof PinnedSectionListAdapter)) {
            return -1;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        // Scans backward from position, clamped to the last item. With headers at 0 and 5,
        // position 7 gives 5; an empty adapter gives -1.
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }
}
