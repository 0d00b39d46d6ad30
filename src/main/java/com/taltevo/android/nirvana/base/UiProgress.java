package com.taltevo.android.nirvana.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The page state of a screen that loads its content: a spinner while loading, the content once loaded,
 * or a page with an icon, a message and an optional button when the result is empty, failed, or the
 * network is down. attach puts the state page into a root view beside the content view; each state
 * shows one of the two. The button of a state page calls the matching Callback method.
 */
public class UiProgress {

    public static final int PROGRESS_NONE = 0;
    public static final int PROGRESS_LOADING = 1;
    public static final int PROGRESS_SUCCESS = 2;
    public static final int PROGRESS_EMPTY = 3;
    public static final int PROGRESS_ERROR = 4;
    public static final int PROGRESS_NETWORK_BLOCKED = 5;
    public static final int PROGRESS_NETWORK_NO = 6;

    public interface Callback {
        /** The button of the empty page was pressed. */
        void todoAfterEmpty();

        /** The button of the error page was pressed. */
        void todoAfterError();

        /** The button of the network blocked or no network page was pressed. */
        void todoAfterNetworkBlocked();
    }

    private final Context mContext;
    private final Callback mCallback;
    /** Callers pass 0 or 1 here; nothing in the callers tells what the value selects, so it is only kept. */
    private final int mType;

    private View mProgressView;
    private View mContentView;
    private ProgressBar mLoadingView;
    private View mTipsView;
    private ImageView mTipsImage;
    private TextView mTipsMessage;
    private Button mTipsButton;
    private int mProgress = PROGRESS_NONE;

    public UiProgress(Context context, Callback callback) {
        this(context, 0, callback);
    }

    public UiProgress(Context context, int type, Callback callback) {
        mContext = context;
        mType = type;
        mCallback = callback;
    }

    /**
     * Adds the state page to root, filling it. content is the view the states hide and show again;
     * it may be null, in which case only the state page changes.
     */
    public UiProgress attach(ViewGroup root, View content) {
        mContentView = content;
        mProgressView = LayoutInflater.from(mContext).inflate(R.layout.uiprogress_layout, root, false);
        mLoadingView = mProgressView.findViewById(R.id.uiprogress_loading);
        mTipsView = mProgressView.findViewById(R.id.uiprogress_tips);
        mTipsImage = mProgressView.findViewById(R.id.uiprogress_img);
        mTipsMessage = mProgressView.findViewById(R.id.uiprogress_msg);
        mTipsButton = mProgressView.findViewById(R.id.uiprogress_btn);
        mProgressView.setVisibility(View.GONE);
        root.addView(mProgressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** One of the PROGRESS_ values; PROGRESS_LOADING while loading. */
    public int getProgress() {
        return mProgress;
    }

    public void loading() {
        mProgress = PROGRESS_LOADING;
        showProgressView();
        mLoadingView.setVisibility(View.VISIBLE);
        mTipsView.setVisibility(View.GONE);
    }

    public void loadingSuccess() {
        mProgress = PROGRESS_SUCCESS;
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void loadingSuccessButEmpty() {
        loadingSuccessButEmpty(0, mContext.getString(R.string.uiprogress_empty), null);
    }

    public void loadingSuccessButEmpty(String message) {
        loadingSuccessButEmpty(0, message, null);
    }

    public void loadingSuccessButEmpty(int imageResId, String message, String buttonText) {
        mProgress = PROGRESS_EMPTY;
        showTips(imageResId, message, buttonText, PROGRESS_EMPTY);
    }

    public void error() {
        error(mContext.getString(R.string.uiprogress_error));
    }

    public void error(String message) {
        error(0, message, mContext.getString(R.string.uiprogress_retry));
    }

    public void error(int imageResId, String message, String buttonText) {
        mProgress = PROGRESS_ERROR;
        showTips(imageResId, message, buttonText, PROGRESS_ERROR);
    }

    public void networkblocked() {
        networkblocked(0, mContext.getString(R.string.uiprogress_network_blocked),
                mContext.getString(R.string.uiprogress_retry));
    }

    public void networkblocked(int imageResId, String message, String buttonText) {
        mProgress = PROGRESS_NETWORK_BLOCKED;
        showTips(imageResId, message, buttonText, PROGRESS_NETWORK_BLOCKED);
    }

    public void networkNo() {
        mProgress = PROGRESS_NETWORK_NO;
        showTips(0, mContext.getString(R.string.uiprogress_network_no),
                mContext.getString(R.string.uiprogress_retry), PROGRESS_NETWORK_NO);
    }

    private void showProgressView() {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        mProgressView.setVisibility(View.VISIBLE);
    }

    private void showTips(int imageResId, String message, String buttonText, final int state) {
        showProgressView();
        mLoadingView.setVisibility(View.GONE);
        mTipsView.setVisibility(View.VISIBLE);
        if (imageResId != 0) {
            mTipsImage.setImageResource(imageResId);
            mTipsImage.setVisibility(View.VISIBLE);
        } else {
            mTipsImage.setVisibility(View.GONE);
        }
        mTipsMessage.setText(message);
        if (TextUtils.isEmpty(buttonText)) {
            mTipsButton.setVisibility(View.GONE);
            mTipsButton.setOnClickListener(null);
        } else {
            mTipsButton.setVisibility(View.VISIBLE);
            mTipsButton.setText(buttonText);
            mTipsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state == PROGRESS_EMPTY) {
                        mCallback.todoAfterEmpty();
                    } else if (state == PROGRESS_ERROR) {
                        mCallback.todoAfterError();
                    } else {
                        mCallback.todoAfterNetworkBlocked();
                    }
                }
            });
        }
    }
}
