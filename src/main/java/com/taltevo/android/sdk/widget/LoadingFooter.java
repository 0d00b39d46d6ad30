package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The footer row of a paged list: empty while Idle, "加载中..." while the next page loads, and
 * "没有更多了" once the last page is in (TheEnd).
 */
public class LoadingFooter {

    public enum State {
        Idle, Loading, TheEnd
    }

    private final TextView mView;
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding, padding, padding);
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        mView.setText(state == State.Loading ? "加载中..." : state == State.TheEnd ? "没有更多了" : "");
        mView.setVisibility(state == State.Idle ? View.GONE : View.VISIBLE);
    }
}
