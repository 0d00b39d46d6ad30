/*
 * Shows door authorization records as a paged list, and tapping a row opens a details screen.
 * onCreate builds the views and starts the first page. loadData sends a request carrying
 * mPageAnchor, appends the returned DTOs to dataList (which the adapter reads directly) and stores
 * the next anchor; a missing anchor marks the footer TheEnd. A touch scroll that reaches the
 * bottom asks for the next page. The error and no-network retries, and an OK result from the
 * details screen, clear the list and reload from the first page, while UiProgress switches the
 * screen between loading, empty, error and content states.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.ListAuthHistoryRequest;
import com.taltevo.aclink.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.adapter.AuthorizerecordAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class AuthorizerecordActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, UiProgress.Callback {

    /**
     * Request code for the details screen; onActivityResult reloads only when the result comes
     * back under this code with RESULT_OK.
     */
    public static final int REQUEST_CODE = 1;
    public static final String TAG = AuthorizerecordActivity.class.getSimpleName();
    public ListView listView;
    public LoadingFooter loadingFooter;
    /**
     * Backing list shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged before the list view sees it.
     */
    public ArrayList<DoorAuthDTO> dataList = new ArrayList<>();
    public AuthorizerecordAdapter authorizerecordAdapter;
    /**
     * True from the start of a touch scroll until the list goes idle; a fling leaves it unchanged,
     * so a fling begun by touch can still trigger paging, but scrolls made in code cannot.
     */
    public boolean isUserOperation;
    public FrameLayout mTopLayout;
    public UiProgress mUiProgress;
    /**
     * A null anchor requests the first page; after a response, a null anchor also means there are
     * no further pages.
     */
    public Long mPageAnchor = null; // 分页加载的标志

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_accesscontrol_authorizerecord);

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        // initViews must run first because loadPageAndScrollToTop uses listView, loadingFooter and
        // the adapter.
        initViews();
        loadPageAndScrollToTop();
    }

    /**
     * 进入授权记录页面
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AuthorizerecordActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        loadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable and is not an adapter item, so the item click
        // handler only gets record rows and the DTO cast below holds.
        listView.addFooterView(loadingFooter.getView(), null, false);
        authorizerecordAdapter = new AuthorizerecordAdapter(this, dataList);
        listView.setAdapter(authorizerecordAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                DoorAuthDTO doorAuthDTO = (DoorAuthDTO) parent.getItemAtPosition(position);
                // The record travels to the details screen as JSON; if that screen finishes with
                // RESULT_OK, onActivityResult reloads the list.
                AuthorizedetailsActivity.actionActivityForResult(AuthorizerecordActivity.this, GsonHelper.toJson(doorAuthDTO), REQUEST_CODE);
            }
        });
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mUiProgress = new UiProgress(this, this);
        // UiProgress manages the state views around listView inside mTopLayout, and loading()
        // shows the loading state until the first response arrives.
        mUiProgress.attach(mTopLayout, listView);
        mUiProgress.loading();

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // The list is cleared so the reloaded first page is not appended after stale rows.
        dataList.clear();
        loadPageAndScrollToTop();
    }

    @Override
    public void todoAfterError() {
        dataList.clear();
        loadPageAndScrollToTop();
    }

    /**
     * No retry on the empty state; the list stays empty until another reload path runs.
     */
    @Override
    public void todoAfterEmpty() {
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Results are appended, so a caller that wants a fresh list must clear dataList first
        // (loadPageAndScrollToTop itself does not clear it).
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        cmd.setPageAnchor(mPageAnchor);
        ListAuthHistoryRequest request = new ListAuthHistoryRequest(this, cmd);

        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // With a missing request or response, the anchor, footer and list are all left
                // unchanged.
                if (request == null || response == null) {
                    return false;
                }
                ListAuthHistoryRestResponse restResponse = (ListAuthHistoryRestResponse) response;
                // For example, a nextPageAnchor of 42 sets the footer to Idle, and the next bottom
                // scroll sends 42; a null anchor sets TheEnd, and onScroll stops asking for pages.
                mPageAnchor = restResponse.getResponse() != null ? restResponse.getResponse().getNextPageAnchor() : null;
                loadingFooter.setState(mPageAnchor == null ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);

                if (restResponse.getResponse() != null && restResponse.getResponse().getDtos() != null) {
                    dataList.addAll(restResponse.getResponse().getDtos());
                }
                authorizerecordAdapter.notifyDataSetChanged();
                // A count of zero after appending means even the first page came back with no
                // records.
                if (authorizerecordAdapter.getCount() == 0) {
                    mUiProgress.loadingSuccessButEmpty("暂无授权记录");
                } else {
                    mUiProgress.loadingSuccess();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // The full-screen error appears only when no rows are shown; otherwise the rows
                // stay and the footer returns to Idle, so a later scroll retries with the same,
                // unchanged anchor.
                if (authorizerecordAdapter.getCount() == 0) {
                    mUiProgress.error("数据加载失败");
                }
                loadingFooter.setState(LoadingFooter.State.Idle);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            if (authorizerecordAdapter.getCount() == 0) {
                                mUiProgress.networkNo();
                            } else {
                                mUiProgress.loadingSuccess();
                            }
                        } else {
                            mUiProgress.loadingSuccess();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }

    /**
     * 重新加载第一页,并且将ListView滚动到顶部
     */
    public void loadPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(listView);
        // Resetting a previous TheEnd state here lets onScroll page again after the reload.
        loadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null; // 以防mPageAnchor保存上一次操作记录
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The old rows are cleared and shown as gone at once; without the clear, the
                    // reloaded first page would be appended to the existing rows.
                    dataList.clear();
                    authorizerecordAdapter.notifyDataSetChanged();
                    loadPageAndScrollToTop();
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ignores scroll events that were not started by a touch, such as the smooth scroll to
        // top.
        if (!isUserOperation) {
            return;
        }

        // Loading blocks a second request for the same anchor while one is in flight, and TheEnd
        // means there is nothing left to fetch.
        if (loadingFooter.getState() == LoadingFooter.State.Loading
                || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // With 20 records plus the footer, totalItemCount is 21, and showing 7 rows from position
        // 14 gives 21 >= 21, so a load starts; a list holding only the footer is excluded by the
        // header-plus-footer check.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                && authorizerecordAdapter.getCount() > 0) {
            loadingFooter.setState(LoadingFooter.State.Loading);
            loadData();
        }
    }
}
