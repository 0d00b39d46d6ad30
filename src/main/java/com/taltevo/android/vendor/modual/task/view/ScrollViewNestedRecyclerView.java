/*
 * Scrolls a top view out of sight before a RecyclerView below it starts scrolling. Both are found
 * by the snr_top_view and snr_recycler_view ids, and inflation fails if either is missing.
 * onMeasure gives the list this view's full height, so the outer view can scroll only as far as
 * topHeight. onScrollChanged records scrollY. The nested pre-scroll overrides compare scrollY with
 * topHeight and check the list's first fully visible item to decide whether the outer view moves
 * by the delta itself or leaves it to the list. A fling in the list toward the top is stopped once
 * the outer view is back at 0.
 */
package com.taltevo.android.vendor.modual.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;

/**
 * NestScrollView只能有一个子View，你可以在NestScrollView里面放一个容器，比如LinearLayout、RelativeLayout等。
 */
public class ScrollViewNestedRecyclerView extends NestedScrollView {
    /**
     * Height of the top view, which is the outer scroll range. It is refreshed after every measure
     * and size change.
     */
    public int topHeight;
    public View topView;
    public RecyclerView recyclerView;
    /**
     * Last vertical offset reported by onScrollChanged. The nested callbacks read it instead of
     * querying the view.
     */
    public int scrollY;

    public ScrollViewNestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ScrollViewNestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewNestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both views must be descendants carrying these ids; otherwise an IllegalStateException
        // ends inflation.
        topView = findViewById(R.id.snr_top_view);
        recyclerView = (RecyclerView) findViewById(R.id.snr_recycler_view);
        if(topView == null || recyclerView == null){
            throw new IllegalStateException("topView or recyclerView must not null");
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        topHeight = topView.getMeasuredHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取高度
        int height = MeasureSpec.getSize(heightMeasureSpec); // 一个32位数
        // A spec size of 0 falls back to the current height, which is also 0 before the first
        // layout.
        if (height == 0){
            int size = getHeight();
            height = size;
        }
        int heightMeasureExactly = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY); // 生成一个32位数，高2位MeasureSpec的模式值为EXACTLY,height为View大小，两者合成该32位数
        // The list is measured exactly as tall as this view, not as its content. The spec size is
        // used; if it is 0, getHeight() is used. Example: with a 1200px view and a 300px top
        // view, the list is 1200px tall and the outer scroll covers 0 to 300.
        recyclerView.measure(widthMeasureSpec, heightMeasureExactly);
        // Fixes the list's layout height to its measured height, so the inner container gives it
        // that height during super.onMeasure.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = recyclerView.getMeasuredHeight();
        recyclerView.setLayoutParams(layoutParams);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        topHeight = topView.getMeasuredHeight(); // 之后接受到onSizeChanged事件后，再获取topView.getMeasuredHeight()值会改变
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scrollBy below triggers this callback synchronously, so scrollY is already current when
        // the next check reads it.
        scrollY = t;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if(target instanceof RecyclerView){
            // Case: during a fling (non-touch), the list consumed nothing, there is upward
            // leftover and the outer view is at 0. The fling is stopped instead of being passed to
            // super.
            if(dyConsumed == 0 && dyUnconsumed < 0 && type == ViewCompat.TYPE_NON_TOUCH && scrollY == 0){
                // ScrollViewNestedRecyclerView滑动到顶端时，RecyclerView继续滑动时停止RecyclerView滑动
                ((RecyclerView)target).stopNestedScroll(type);
            }else {
                super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            }
        }else {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    /**
     * @param target
     * @param dx 水平方向的距离，如果你想在滑动中做出一些反应，x代表移动的距离
     * @param dy 竖直方向上的距离
     * @param consumed 这个参数需要注意下，当用户滑动recyclerview的同时，
     *                 recyclerview自带的一个内容的惯性滑动，你点开源码会发现，
     *                 递归调用，recyclerview一直滑动直到底部或者顶部。如果这时候
     *                 你继续滑动NestedScrollView,控制recyclerview将不再滑动，
     *                 result[0]的值不是0，可能是y轴，也可能是x轴上的，这是一个具体推算的结果，可忽略
     *                 有的时候consumed[0]或consumed[1]不一定等于dx或dy,最好自己赋值为dx或者dy
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if(target instanceof RecyclerView){
            // An upward fling in the list while the outer view sits at 0 is stopped at once, and
            // nothing is consumed.
            if(dy < 0 && type == ViewCompat.TYPE_NON_TOUCH && scrollY == 0){
                // ScrollViewNestedRecyclerView滑动到顶端时，RecyclerView继续滑动时停止RecyclerView滑动
                ((RecyclerView)target).stopNestedScroll(type);
                return;
            }
            // The list must use a LinearLayoutManager or a subclass; the cast fails otherwise.
            LinearLayoutManager layoutManager = (LinearLayoutManager)((RecyclerView)target).getLayoutManager();
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            // ScrollViewNestedRecyclerView滑动进入topHeight，然后点击RecyclerView item，RecyclerView滚动到顶端时，ScrollViewNestedRecyclerView向下滑一点，让出RecyclerView滚动到顶端的空间
            if(dy < 0 && scrollY == 0 && firstCompletelyVisibleItemPosition == 0) {
                // Reports no vertical consumption, so the list scrolls itself back to its top.
                consumed[0] = dx;
                consumed[1] = 0;
                super.onNestedPreScroll(target, dx, dy, consumed, type);
                return;
            }
            // <0, RecyclerView不消耗事件，由外面NestedScrollView处理
            // ==0, 且 scrollY < topHeight, 向外面NestedScrollView父组件申请移动距离，父组件把自己scrollY移动了距离则上滑
            if(scrollY < topHeight){
                if(dy > 0){
                    consumed[0] = dx;
                    consumed[1] = dy;
                    scrollBy(0, dy);
                }else if(firstCompletelyVisibleItemPosition == 0){
                    consumed[0] = dx;
                    consumed[1] = dy;
                    scrollBy(0, dy);
                }else {
                    // Otherwise the list scrolls its own content first.
                    super.onNestedPreScroll(target, dx, dy, consumed, type);
                }
            }else {
                super.onNestedPreScroll(target, dx, dy, consumed, type);
            }
        }else {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }

    /**
     * Older overload with the same rules but no fling check, and both blocks can run in one call.
     * For example, at scrollY 0 with dy -20 and item 0 fully visible, the first block consumes -20
     * and scrollBy does nothing at 0. The second block then resets consumed[1] to 0, so the list
     * gets the whole dy.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if(target instanceof RecyclerView){
            LinearLayoutManager layoutManager = (LinearLayoutManager)((RecyclerView)target).getLayoutManager();
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if(scrollY < topHeight){
                if(dy > 0){
                    consumed[0] = dx;
                    consumed[1] = dy;
                    scrollBy(0, dy);
                }else if(firstCompletelyVisibleItemPosition == 0){
                    consumed[0] = dx;
                    consumed[1] = dy;
                    scrollBy(0, dy);
                }
            }
            if(dy < 0 && scrollY == 0 && firstCompletelyVisibleItemPosition == 0){
                consumed[0] = dx;
                consumed[1] = 0;
                super.onNestedPreScroll(target, dx, dy, consumed);
            }
        }else {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
    }
}
