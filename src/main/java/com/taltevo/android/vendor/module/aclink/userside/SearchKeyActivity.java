/*
 * Shows a search screen that runs a keyword query for the user's door keys and lists the matches.
 * Pressing the keyboard's search action clears the list and, when the network is connected, asks
 * mHandler to send the query. The handler's callbacks come back into onRequestStateChanged,
 * onRequestError and onRequestComplete. These drive the UiProgress overlay and append one
 * AclinkModel per returned DoorAuthLiteDTO to the list shared with the adapter. Tapping a row
 * opens either a door detail screen or a password detail screen, depending on whether the key has
 * a new code.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.ui.password.PasswordDetailActivity;
import com.taltevo.android.vendor.module.aclink.userside.adapter.MyNewKeyAdapter;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkModel;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 搜索钥匙
 */
public class SearchKeyActivity extends BaseFragmentActivity implements UiProgress.Callback {
    public static final String TAG = SearchKeyActivity.class.getSimpleName();

    /**
     * Starts the screen without extras, so mKeyword begins null and the search field opens blank.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SearchKeyActivity.class);
        context.startActivity(intent);
    }

    public EditText mEditSearch;

    /**
     * Holds the last trimmed query from the search action; initSearchBar prefills the field from
     * it only when it is non-empty.
     */
    public String mKeyword;

    public RecyclerView mRecyclerView;
    public MyNewKeyAdapter mAdapter;
    /**
     * The same list object is handed to mAdapter, so it must be mutated in place and never
     * reassigned; it is cleared before each search and filled in onRequestComplete.
     */
    public List<AclinkModel> mAclinkModels = new ArrayList<>();
    public UiProgress mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_search_key);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .init();
        initView();
    }

    /**
     * initSearchBar runs first, and mRecyclerView must be found before initTipView, because
     * UiProgress.attach takes the RecyclerView as its content view.
     */
    private void initView() {
        initSearchBar();

        mRecyclerView = findViewById(R.id.recycler_view);
        initTipView();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ac_divider_transparent);
        itemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MyNewKeyAdapter(mAclinkModels);
        mRecyclerView.setAdapter(mAdapter);
        // Row position picks one of four backgrounds and accent colors in a cycle of four, e.g.
        // position 6 gives 6 % 4 = 2, the orange gradient with #1BB7FF.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            int resId =  R.drawable.shape_bg_top_rectangle_gradient_blackish_green;
            int color = Color.parseColor("#5CD9D9");
            switch (position % 4) {
                case 0:
                    resId = R.drawable.ac_bg_blue_gradient;
                    color = Color.parseColor("#5CD9D9");
                    break;
                case 1:
                    resId = R.drawable.ac_bg_green_gradient;
                    color = Color.parseColor("#E0C088");
                    break;
                case 2:
                    resId = R.drawable.ac_bg_orange_gradient;
                    color = Color.parseColor("#1BB7FF");
                    break;
                case 3:
                    resId = R.drawable.ac_bg_black_gradient;
                    color = Color.parseColor("#FF8B8B");
                    break;
            }
            AclinkModel model = mAclinkModels.get(position);
            // TextUtils.isEmpty is true for both null and "", so keys without a new code open
            // AccessControlDetailsActivity with the DTO as JSON, the chosen background, color and
            // BLE device; keys with a code open PasswordDetailActivity with only position and
            // JSON.
            if (TextUtils.isEmpty(model.getDto().getNewCode())) {
                AccessControlDetailsActivity.actionActivity(this, GsonHelper.toJson(model.getDto()), resId, color, model.getBleDevice());
            } else {
                //专用密码
                PasswordDetailActivity.actionActivity(this, position, GsonHelper.toJson(model.getDto()));
            }
        });
        // Only ACTION_DOWN hides the keyboard, and returning false leaves the touch unconsumed so
        // scrolling and row clicks still work.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN){             //点击recyclerView空白处时，关闭软键盘
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });
    }

    private void initSearchBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SearchView searchView = findViewById(R.id.searchView);

        // search_plate and search_src_text are ids of views inside the appcompat SearchView; the
        // plate's background is filtered with white in MULTIPLY mode.
        View plate = searchView.findViewById(R.id.search_plate);
        plate.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        // Expanding and de-iconifying makes the text field visible and editable as soon as the
        // screen opens, instead of showing only a search icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("请输入关键字");
        mEditSearch = searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (!Utils.isNullString(mKeyword)) {
            mEditSearch.setText(mKeyword);
            mEditSearch.setSelection(mKeyword.length());
        }
        // The keyboard is hidden before validation. A blank query shows a toast and returns false,
        // leaving the current results in place. A valid one returns true, consuming the search
        // action.
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean ret = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) mEditSearch.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                mKeyword = mEditSearch.getText().toString().trim();
                if (Utils.isNullString(mKeyword)) {
                    ToastManager.showToastShort(this, "请填写门禁名称/所属企业/所属项目");
                    return false;
                }
                // Clearing comes before loadData because onRequestComplete only appends; without
                // it, results from an earlier search would stay mixed in.
                mAclinkModels.clear();
                loadData(mKeyword);

                ret = true;
            }
            return ret;
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }

    private void initTipView() {
        mProgress = new UiProgress(this, this);
        mProgress.attach((ViewGroup) findViewById(R.id.root_container), mRecyclerView);
    }

    /**
     * When offline, no request is sent and the overlay switches to its network-blocked state.
     */
    private void loadData(String keyword) {
        if(TaltevoApp.getNetHelper().isConnected()) {
            mHandler.listAesUserKeyByUser(keyword);
        } else {
            mProgress.networkblocked();
        }
    }
    /**
     * These callback bodies are empty, so nothing runs from this screen when UiProgress reports
     * its empty, error or network-blocked states.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    /**
     * The handler is bound to this activity. call passes each built request to the base activity's
     * executeRequest. Completion, error and state changes are forwarded to the private methods
     * below. cancel, the progress hooks and requestForResult are no-ops.
     */
    public AclinkHandler mHandler = new AclinkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
            return onRequestError(request, errorCode, errorMessage);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            onRequestStateChanged(request, state);
        }

        @Override
        public void cancel(Request request) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }
    };

    /**
     * RUNNING shows the loading view, DONE shows the content, and QUIT shows a load-failed
     * message. Any other state leaves the overlay unchanged.
     */
    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case DONE:
                mProgress.loadingSuccess();
                break;
            case RUNNING:
                mProgress.loading();
                break;
            case QUIT:
                mProgress.error("数据加载失败");
                break;
        }
    }

    /**
     * Only request id 9 is marked handled, by showing a load-failed message. Any other id returns
     * false, reporting the error as not handled.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorMessage) {
        boolean handled = true;
        switch (request.getId()) {
            case 9:
                mProgress.error("数据加载失败");
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Request id 9 is the keyword query sent from loadData; responses with other ids are ignored.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 9:
                // The response is cast to ListUserAuthRestResponse. Each returned DTO is wrapped
                // in an AclinkModel with item type 3 and appended. A null or empty list instead
                // shows the no-results message.
                List<DoorAuthLiteDTO> doorAuthLiteDTOS = ((ListUserAuthRestResponse) response).getResponse().getAuths();
                if (CollectionUtils.isNotEmpty(doorAuthLiteDTOS)) {
                    for (DoorAuthLiteDTO dto : doorAuthLiteDTOS) {
                        AclinkModel model = new AclinkModel();
                        model.setDto(dto);
                        model.setItemType(3);
                        mAclinkModels.add(model);
                    }
                } else {
                    mProgress.loadingSuccessButEmpty("没有找到相关结果");
                }
                // The adapter is notified in both branches, so a search that found nothing still
                // redraws the list that was cleared before the request.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
