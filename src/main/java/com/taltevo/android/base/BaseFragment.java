package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * Base of the app's pages that live in a screen. It reaches the host screen's action bar and title,
 * sends requests that belong to this page (those still unanswered when it is destroyed are dropped),
 * and shows a blocking progress dialog.
 */
public class BaseFragment extends Fragment {

    /** The page's title; subclasses fill it, e.g. from the "displayName" argument. */
    protected String mActionBarTitle;

    private ProgressDialog mProgressDialog;

    @Override
    public void onDestroy() {
        hideProgress();
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    /** A view of this page's layout; null before the layout is made. */
    public View findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    /** True when the page has no screen or its screen is closing. */
    public boolean isFinishing() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /** The host screen's action bar, or null when it has none. */
    public ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /** The host screen's action bar, or null when it has none. */
    public BaseActionBar getBaseActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).getBaseActionBar();
        }
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new BaseActionBar(actionBar);
    }

    /** Sets the host screen's title. */
    public void setTitle(CharSequence title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public void showProgress() {
        showProgress(getString(R.string.base_progress_loading));
    }

    /**
     * The one caller passes 7, which names no resource, and nothing tells what the number selects; it
     * shows the same progress as showProgress().
     */
    public void showProgress(int which) {
        showProgress();
    }

    public void showProgress(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
