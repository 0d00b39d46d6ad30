package com.taltevo.android.oa.base.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The footer row of a paged list, showing where loading stands: 0 more can load, 1 loading, 2 failed
 * (tap to retry), 3 nothing more. A tap tells the listener the status it was tapped in.
 */
public class LoadingHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void onItemClick(int status);
    }

    private static final String[] TEXTS = {"上拉加载更多", "加载中...", "加载失败，点击重试", "没有更多了"};

    private final TextView mText;

    public LoadingHolder(TextView itemView) {
        super(itemView);
        mText = itemView;
    }

    public void bind(final int status, final OnItemClickListener listener) {
        mText.setText(TEXTS[status]);
        mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(status);
                }
            }
        });
    }
}
