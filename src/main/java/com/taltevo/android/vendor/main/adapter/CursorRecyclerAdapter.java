package com.taltevo.android.vendor.main.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a cursor: binding a position moves the cursor to that row
 * and hands it to onBindViewHolderCursor.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor mCursor;

    public CursorRecyclerAdapter(Cursor cursor) {
        mCursor = cursor;
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /** Shows cursor's rows instead; the cursor shown before is closed. */
    public void changeCursor(Cursor cursor) {
        if (cursor == mCursor) {
            return;
        }
        Cursor old = mCursor;
        mCursor = cursor;
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (mCursor == null || !mCursor.moveToPosition(position)) {
            throw new IllegalStateException("no cursor row at " + position);
        }
        onBindViewHolderCursor(holder, mCursor);
    }

    public abstract void onBindViewHolderCursor(VH holder, Cursor cursor);
}
