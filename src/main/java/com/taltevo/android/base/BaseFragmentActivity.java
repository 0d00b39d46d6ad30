package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the app's screens.
 * <ul>
 * <li>The extra "displayName" becomes mActionBarTitle and the title.</li>
 * <li>executeRequest sends a request that belongs to this screen; requests still unanswered when it is
 * destroyed are dropped.</li>
 * <li>showProgress/hideProgress show a blocking progress dialog with a message.</li>
 * <li>Menu taps reach onOptionsItemMildSelected, with repeated taps dropped as MildClickListener does;
 * there the home (up) item goes back.</li>
 * <li>A screen that declares {@code @Subscribe} methods is on the EventBus from onCreate to
 * onDestroy.</li>
 * </ul>
 */
public class BaseFragmentActivity extends AppCompatActivity {

    public static final String KEY_DISPLAY_NAME = "displayName";

    protected String mActionBarTitle;

    private ProgressDialog mProgressDialog;
    private BaseActionBar mBaseActionBar;
    private long mLastMenuClickTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitle = getIntent().getStringExtra(KEY_DISPLAY_NAME);
        if (!TextUtils.isEmpty(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        if (declaresSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    public void showProgress(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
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

    /** The action bar of this screen, or null when its theme has none. */
    public BaseActionBar getBaseActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return null;
        }
        if (mBaseActionBar == null || mBaseActionBar.getActionBar() != actionBar) {
            mBaseActionBar = new BaseActionBar(actionBar);
        }
        return mBaseActionBar;
    }

    public void hideSoftInputFromWindow() {
        View focus = getCurrentFocus();
        View view = focus != null ? focus : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        long now = SystemClock.elapsedRealtime();
        if (mLastMenuClickTime >= 0 && now - mLastMenuClickTime < MildClickListener.RESPONSE_GAP_TIME) {
            return true;
        }
        mLastMenuClickTime = now;
        return onOptionsItemMildSelected(item);
    }

    /** A menu tap that got through; subclasses handle their items and pass the rest here. */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean declaresSubscribers() {
        for (Class<?> c = getClass(); c != BaseFragmentActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
