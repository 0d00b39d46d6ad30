// Stand-in for the base list adapter of the list-adapter helper library (2.x API), written from the app's callers.
package com.chad.library.adapter.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each row is inflated from a layout and bound by
 * convert(holder, item). Row taps go to the OnItemClickListener and taps on views named through
 * BaseViewHolder.addOnClickListener go to the OnItemChildClickListener, both with the position in
 * the data.
 *
 * <p>Load-more: once a RequestLoadMoreListener is set, a footer row follows a non-empty list. When
 * the footer is bound (the list was scrolled to its end) the listener is asked for the next page.
 * The caller then says loadMoreComplete() (more may follow; the next bind of the footer asks again)
 * or loadMoreEnd() (no more pages; the footer says so and asks no more), or loadMoreFail() (the
 * page did not come; the footer says so and a tap on it asks again).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the load-more footer row. */
    public static final int LOADING_VIEW = 0x00000222;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_END = 3;
    private static final int STATUS_FAIL = 4;

    protected List<T> mData;
    private final int mLayoutResId;
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /** Fills one row's views from its item. */
    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The item at this data position, or null outside the data. */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the list (the same instance is kept, not copied) and re-arms load-more. */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
        }
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /** Sets this adapter on the RecyclerView and remembers it. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** Turns load-more on with this listener. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        mLoadMoreStatus = STATUS_DEFAULT;
        setLoadMoreEnable(true);
    }

    /**
     * Turns load-more off, and back on once the list has been laid out if its rows then fill the
     * RecyclerView (it can scroll).
     */
    public void disableLoadMoreIfNotFullPage() {
        setLoadMoreEnable(false);
        final RecyclerView recyclerView = mRecyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.post(() -> {
            if (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)) {
                setLoadMoreEnable(true);
            }
        });
    }

    /** This page has arrived and more may follow: the footer asks again when it is next bound. */
    public void loadMoreComplete() {
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyLoadMoreChanged();
    }

    /** The page did not come: the footer says so, and a tap on it asks again. */
    public void loadMoreFail() {
        mLoadMoreStatus = STATUS_FAIL;
        notifyLoadMoreChanged();
    }

    /** No more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        mLoadMoreStatus = STATUS_END;
        notifyLoadMoreChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    /** View type of a data row; one type unless a subclass has several. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout of a data row of this view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
            TextView footer = new TextView(parent.getContext());
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(v -> {
                if (mLoadMoreStatus == STATUS_FAIL) {
                    mLoadMoreStatus = STATUS_DEFAULT;
                    notifyLoadMoreChanged();
                }
            });
            return (K) new BaseViewHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMore((TextView) holder.itemView);
            return;
        }
        convert(holder, mData.get(position));
    }

    void dispatchItemChildClick(View view, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private int getLoadMoreViewCount() {
        return mRequestLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    private void setLoadMoreEnable(boolean enable) {
        int before = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int after = getLoadMoreViewCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(mData.size());
        } else if (before == 0 && after == 1) {
            notifyItemInserted(mData.size());
        }
    }

    private void notifyLoadMoreChanged() {
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(mData.size());
        }
    }

    private void bindLoadMore(TextView footer) {
        if (mLoadMoreStatus == STATUS_END) {
            footer.setText("没有更多了");
            return;
        }
        if (mLoadMoreStatus == STATUS_FAIL) {
            footer.setText("加载失败，点击重试");
            return;
        }
        footer.setText("正在加载…");
        if (mLoadMoreStatus == STATUS_DEFAULT) {
            mLoadMoreStatus = STATUS_LOADING;
            // Asked after this layout pass, since the listener changes the list.
            View poster = mRecyclerView != null ? mRecyclerView : footer;
            poster.post(() -> {
                if (mRequestLoadMoreListener != null && mLoadMoreStatus == STATUS_LOADING) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
