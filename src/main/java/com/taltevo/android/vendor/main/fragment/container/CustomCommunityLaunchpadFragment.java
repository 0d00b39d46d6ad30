/*
 * Shows one launchpad tab: a toolbar with the community title, an e-card icon and search and
 * QR-scan actions, above a pull-to-refresh list of forum posts whose header holds a launchpad
 * layout. onViewCreated runs setup in a fixed order, then initPost picks a topic scope from cached
 * filters, starts a cursor loader over the post cache and asks the server for fresh filters.
 * Filter and page responses come back through mPostHandler. The adapter's cursor is replaced each
 * time the loader restarts after the post cache reports a change. Paging shares mPageAnchor and
 * isLoading across the scroll listener, the refresh listener and the response handler. Launchpad
 * layout changes build a second helper that fades in over the current one.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostRvAdapter;
import com.taltevo.android.forum.utils.ActionsMenuHelper;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.forum.view.RecyclerViewNoBugLinearLayoutManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class CustomCommunityLaunchpadFragment extends BaseLaunchpadFragment
        implements CommunityHelper.OnCommunityChangedListener, Toolbar.OnMenuItemClickListener, ChangeNotifier.ContentListener,
        StandardMainFragment.OnCurrentPageListener,LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id used by initLoader and restartLoader, and checked again in onCreateLoader and
     * onLoadFinished.
     */
    public static final int LOADER_ID_POSTS = 2;

    /**
     * Cached status bar placeholder params; onResume sets the height only while this is null, so
     * the height is assigned once per fragment.
     */
    public LinearLayout.LayoutParams mStatusBarLayoutParams = null;

    public TextView mTvTitle;
    /**
     * Community shown in the title, set by updateTitle; onCommunityChanged compares the new
     * current id against it to decide whether to reload.
     */
    public CommunityModel mCurrentCommunity;
    public StandardMainFragment mMainFragment;
    /**
     * Refresh gate: cleared when a refresh starts and set back after 500 ms or by
     * swipeRefreshComplete.
     */
    public boolean mRefreshEnable = true;
    public ZlSwipeRefreshLayout mSwipeRefreshLayout;
    public Toolbar mToolbar;
    public View mRecyclerHeaderView;
    public StandardLaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;

    public ViewGroup mLaunchPadContainer;
    public View mLaunchPadLayoutView;
    /**
     * Layout id from the "layoutId" argument, passed to every launchpad helper built by
     * createLaunchPadLayoutViewHelper.
     */
    public Long mLayoutId;
    public ImageView mIvECard;
    /**
     * Read from the "key_index" argument; in the shown code it only decides whether menu clicks
     * are logged to statistics.
     */
    public boolean mIsIndex = false;

    public PostRvAdapter mAdapter;
    public RequestHandler mRequestHandler;
    public PostHandler mPostHandler;
    public RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    public ChangeNotifier mObserver;
    /**
     * Paging cursor for list requests: null builds a first-page request, and after a page response
     * null means no further page exists.
     */
    public Long mPageAnchor = null;
    /**
     * True while a next-page request started by scrolling is in flight; cleared on a list response
     * or an error, so scrolling cannot queue duplicate page requests.
     */
    public boolean isLoading;
    /**
     * Last visible adapter position, kept by onScrolled and checked when scrolling stops.
     */
    public int mLastVisibleItem;
    public boolean isFirstIndex;

    /**
     * Current topic filter scope; its action URL builds every list request, and while it is null
     * no list request or cache key is built.
     */
    public TopicFilterDTO mCurrentItem;
    public ActionsMenuHelper mActionsMenuHelper;
    /**
     * Created with the fragment, so the delayed gate reset runs on the thread that created it.
     */
    public Handler mHandler = new Handler();

    /**
     * Returns false and asks for camera permission with request code 4 when it is missing; the
     * answer arrives in onRequestPermissionsResult. With permission already held it opens the
     * scanner and returns true. The result becomes the return value of onMenuItemClick.
     */
    private boolean checkCameraPermission(Context context){
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            this.requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
            return false;
        }else{
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }

        return true;
    }


    /**
     * Shared by the title and the e-card icon, both of which require the AUTH access check first.
     */
    public MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.tv_toolbar_title){
                if (AccessController.verify(getContext(), Access.AUTH)) {
                    // Request code 0 is matched in onActivityResult, which stores the chosen
                    // community.
                    CommunitySwitchActivity.actionActivityForResult(CustomCommunityLaunchpadFragment.this,0);
                    StatisticsUtils.logNavigationClick("地址认证");
                }
            }else if(v.getId() == R.id.iv_ecard){
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    String url = CardPreferences.getRouterUrl(getContext());
                    // With no router URL saved in the card preferences the built-in card screen
                    // opens; otherwise the URL goes to the router.
                    if(Utils.isNullString(url)){
                        SmartCardActivity.actionActivity(getActivity());
                    }else{
                        Router.open(getContext(),url);
                    }
                }
            }
        }
    };
    /**
     * Pull-to-refresh handler. Offline, it shows a toast and stops the spinner. Online with the
     * gate open, it closes the gate for 500 ms, reloads the launchpad, resets paging and requests
     * the first page and the service types. With the gate closed, for example on a second pull
     * within 500 ms, it only stops the spinner and reopens the gate.
     */
    public SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){

        @Override
        public void onRefresh() {
            if(!NetHelper.isNetworkConnected(getActivity())) {
                ToastManager.show(getActivity(), "网络连接失败，请重试");
                mRefreshEnable = true;
                mSwipeRefreshLayout.setRefreshing(false);
            }else{
                if(mRefreshEnable){
                    mRefreshEnable = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshEnable = true;
                        }
                    }, 500);

                    // The spinner for this refresh is stopped later by swipeRefreshComplete, which
                    // the layout and data callbacks call.
                    if (mLaunchPadLayoutViewHelper!=null) {
                        mLaunchPadLayoutViewHelper.update();
                    }

                    mAdapter.setStopLoadingMore(false);
                    // Clearing the anchor makes getListFilterTopicsRequest build a first-page
                    // request instead of continuing from the last page.
                    mPageAnchor = null;
                    // Without a scope yet, the pending filters request loads the first page.
                    if (mCurrentItem != null) {
                        mPostHandler.call(getListFilterTopicsRequest().call());
                    }
                    if (mActionsMenuHelper != null) {
                        mActionsMenuHelper.listForumServiceTypesReq();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mRefreshEnable = true;
                }
            }
        }
    };


    /**
     * Reacts to launchpad layout events. A layout change builds a fresh helper next to the current
     * one. Finished, failed and empty layouts all end the refresh.
     */
    public StandardLaunchPadLayoutController.OnLayoutListener mOnLaunchpadLayoutListener = new StandardLaunchPadLayoutController.OnLayoutListener(){

        @Override
        public void onLayoutChanged() {
            if (mLaunchPadLayoutViewHelper != null) {
                // Detaches the current helper's data listener, so later loads from the old helper
                // do not report to this fragment.
                mLaunchPadLayoutViewHelper.setOnDataListener(null);
            }

            // Without a live activity no replacement helper is built.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            final StandardLaunchPadLayoutViewHelper launchPadLayoutViewHelper = createLaunchPadLayoutViewHelper();
            // The new view stays invisible in the container until its data arrives;
            // mOnDataListener then fades it in and removes the old one.
            launchPadLayoutViewHelper.getLaunchPadLayoutView().setVisibility(View.INVISIBLE);
            mLaunchPadContainer.addView(launchPadLayoutViewHelper.getLaunchPadLayoutView());
        }

        @Override
        public void onLayoutStart() {

        }

        @Override
        public void onLayoutFinished(StandardLaunchPadLayoutController layout) {
            swipeRefreshComplete();
        }

        @Override
        public void onLayoutFailed() {
            swipeRefreshComplete();
        }

        @Override
        public void onLayoutEmpty() {
            swipeRefreshComplete();
        }
    };

    /**
     * Called when a helper finishes loading. Loads from the current helper only end the refresh. A
     * helper built by onLayoutChanged is faded in over 500 ms. When the fade ends, it replaces the
     * old helper, which is destroyed and whose view is removed.
     */
    public StandardLaunchPadLayoutViewHelper.OnDataListener mOnDataListener = new StandardLaunchPadLayoutViewHelper.OnDataListener(){

        @Override
        public void onDataLoadFinished(final StandardLaunchPadLayoutViewHelper helper) {
            swipeRefreshComplete();

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (mLaunchPadLayoutViewHelper == helper) {
                return;
            }
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            anim.setDuration(500);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Made visible at fade start, because it was added invisible in
                    // onLayoutChanged.
                    helper.getLaunchPadLayoutView().setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mLaunchPadLayoutViewHelper != null) {
                        mLaunchPadLayoutViewHelper.destroy();
                    }
                    mLaunchPadLayoutViewHelper = helper;
                    // The old view must be removed before mLaunchPadLayoutView is pointed at the
                    // new one on the next line, or the new view would be removed instead.
                    mLaunchPadContainer.removeView(CustomCommunityLaunchpadFragment.this.mLaunchPadLayoutView);
                    mLaunchPadLayoutView = helper.getLaunchPadLayoutView();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }});
            helper.getLaunchPadLayoutView().startAnimation(anim);
        }
    };

    /**
     * Reopens the refresh gate, re-enables the gesture and hides the spinner.
     */
    private void swipeRefreshComplete(){
        mRefreshEnable = true;
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds a helper for the layout mLayoutId, using the shared request handler and layout
     * listener. The data listener is attached before update so the first load is reported. The
     * caller adds the returned view to the container.
     */
    private StandardLaunchPadLayoutViewHelper createLaunchPadLayoutViewHelper(){
        StandardLaunchPadLayoutViewHelper launchPadLayoutViewHelper = new StandardLaunchPadLayoutViewHelper();
        launchPadLayoutViewHelper.init(getActivity(), null, 1, mLayoutId, mRequestHandler, mOnLaunchpadLayoutListener);
        launchPadLayoutViewHelper.setOnDataListener(mOnDataListener);
        launchPadLayoutViewHelper.update();
        return launchPadLayoutViewHelper;
    }

    /**
     * Infinite scroll. When scrolling stops with the last adapter position visible and no page in
     * flight, it requests the next page if an anchor exists and otherwise marks the list as fully
     * loaded. Example: with 21 adapter items and position 20 visible, 20 + 1 == 21 triggers a
     * load.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if ( newState == RecyclerView.SCROLL_STATE_IDLE
                    && mLastVisibleItem + 1 == mAdapter.getItemCount()
                    && !isLoading) {
                if(mPageAnchor != null){
                    isLoading = true;
                    mPostHandler.call(getListFilterTopicsRequest().call());
                }else{
                    mAdapter.setStopLoadingMore(true);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on every scroll so the idle check above sees the final position.
            mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

        }
    };
    public PostRvAdapter.OnItemClickListener onItemClickListener = new PostRvAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Post post) {
            // Opens the post detail screen for the tapped post.
            ForumHelper.gotoDetail(getActivity(), post.getPostDTO());
        }
    };

    /**
     * Handles the community picker started with request code 0; an OK result stores the returned
     * "community" extra as the current community.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode){
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
                    CommunityHelper.setCurrent(communityModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Treats a missing community or id as 0 when comparing. Posts and the launchpad reload only
     * when a community was shown before and its id differs, for example 5 before and none now (0).
     * The title is refreshed in every case.
     */
    @Override
    public void onCommunityChanged() {
        CommunityModel communityModel = CommunityHelper.getCurrent();
        long communityId = communityModel == null || communityModel.getId() == null ? 0L : communityModel.getId();
        if (mCurrentCommunity != null) {
            if(communityId != (mCurrentCommunity.getId() == null ? 0L : mCurrentCommunity.getId())) {
                if (mLaunchPadLayoutViewHelper!=null) {
                    mLaunchPadLayoutViewHelper.update();
                }
                mPageAnchor = null;
                if (mCurrentItem != null) {
                    mPostHandler.call(getListFilterTopicsRequest().call());
                }
            }
        }

        updateTitle();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Reference comparison with the cache URI constant; only post cache changes restart the
        // loader, which re-queries with the current key.
        if (uri == CacheProvider.CacheUri.CONTENT_POST) {
            getLoaderManager().restartLoader(LOADER_ID_POSTS, null, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Any id other than LOADER_ID_POSTS yields no loader.
        CursorLoader loader = null;
        if (id == LOADER_ID_POSTS) {

            // Selects only post cache rows stored under the key of the list request built from the
            // current scope.
            String selection = "api_key = " + "'" + generateApiKey() + "'";
            loader = new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST,
                    PostCache.PROJECTION, selection , null, null);
        }
        return loader;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up and wired in onViewCreated.
        return inflater.inflate(R.layout.fragment_custom_community_launchpad, container, false);
    }

    /**
     * Registered with the main fragment in initViews.
     */
    @Override
    public void onCurrentPageClick() {
        // 通过这个方法判断当前是否位于顶端
        if (mRecyclerView.canScrollVertically(-1)){
            // 列表为空则不处理
            if (mAdapter == null
                    || mAdapter.getItemCount() <= 0){
                return;
            }else{
                // 不处于顶端，使用动画回到顶端
                mRecyclerView.smoothScrollToPosition(0);
            }
        } else {
            // 处于顶端，直接进行刷新
            if (mOnRefreshListener != null){
                // The spinner is shown by hand because calling onRefresh directly does not display
                // it the way a pull gesture does.
                mSwipeRefreshLayout.setRefreshing(true);
                mOnRefreshListener.onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in initListeners, so the cache observer and community
        // helper stop calling into this fragment.
        mObserver.unregister();
        CommunityHelper.removeOnCommunityChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            // Drops the cursor so the adapter holds no reference to data the loader is releasing.
            mAdapter.changeCursor(null);
        }
    }

    /**
     * Search opens the search screen. QR scan needs AUTH and then camera permission, and returns
     * false when either is missing. All other items return true.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_search) {
            SearchActivity.actionActivity(getContext());
            if(mIsIndex) {
                StatisticsUtils.logNavigationClick("搜索");
            }
        }else if (item.getItemId() == R.id.menu_action_qrcode) {
            if(mIsIndex) {
                StatisticsUtils.logNavigationClick("扫一扫");
            }
            if(AccessController.verify(getContext(), Access.AUTH)){
                return checkCameraPermission(getContext());
            }else{
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grant array, as when the request is cancelled, is ignored.
        if(ArrayUtils.isEmpty(grantResults)){
            return;
        }
        // Only request code 4 with the first permission granted opens the scanner; any other
        // result shows the permission dialog for that request code.
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() != null){

            ((MainActivity)getActivity()).hideToolBar();
        }

        // 设置状态栏占位高度
        View statusBarBg = findViewById(R.id.status_bar_bg);
        if (statusBarBg!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getView() != null){
                if(mStatusBarLayoutParams==null){
                    mStatusBarLayoutParams = (LinearLayout.LayoutParams)statusBarBg.getLayoutParams();
                    mStatusBarLayoutParams.height = DensityUtils.getStatusBarHeight(getActivity());
                    statusBarBg.setLayoutParams(mStatusBarLayoutParams);
                }

                statusBarBg.setVisibility(View.VISIBLE);
            }else {
                statusBarBg.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The order matters: prepare creates the request handler the launchpad helpers use.
     * initPostHandler must run before initViews, whose adapter takes mPostHandler. initListeners
     * needs the views. initPost comes last because its loader and requests use the adapter and
     * handler.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        prepare();
        initPostHandler();
        initViews();
        initListeners();
        initPost();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Records launchpad type 1 as current whenever this page becomes visible.
            ContextHelper.setCurrentLaunchpadType(1);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == LOADER_ID_POSTS) {
            if (mAdapter != null) {
                // The adapter now reads posts from the newly loaded cursor.
                mAdapter.changeCursor(cursor);
            }
        }
    }

    /**
     * 生成apikey,用于PostCache相关存储和拉取
     */
    private String generateApiKey(){
        // Without a scope no request can be built, so the key falls back to an empty string.
        if(mCurrentItem == null){
            return "";
        }
        return getListFilterTopicsRequest().getApiKey();
    }

    /**
     * Builds the list request from the scope's action URL, the current community id, the page
     * anchor and mPostHandler; returns null without a scope, so callers check mCurrentItem first.
     */
    private ListFilterTopicsRequest getListFilterTopicsRequest(){
        if(mCurrentItem == null){
            return null;
        }
        return ForumUtils.createRequest(getActivity(),mCurrentItem.getActionUrl(),
                CommunityHelper.getCommunityId(),null,0L,null,mPageAnchor,mPostHandler);
    }
    //-----------------------------------初始化的函数---------------------------------------//
    private void initListeners() {

        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mTvTitle.setOnClickListener(mMildClickListener);
        mIvECard.setOnClickListener(mMildClickListener);
        mToolbar.setOnMenuItemClickListener(this);
        // Removing before adding keeps a single registration if the view is created again.
        CommunityHelper.removeOnCommunityChangedListener(this);
        CommunityHelper.addOnCommunityChangedListener(this);
        // An observer left from an earlier view is unregistered before a new one is registered for
        // the same reason.
        if (mObserver != null) {
            mObserver.unregister();
        }
        mObserver = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.CONTENT_POST}, this).register();

        // The adapter's header view only exists after layout, so the first launchpad helper is
        // built once it appears. The listener removes itself first, so this runs once.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRecyclerHeaderView = mAdapter.getHeadView();
                if (mRecyclerHeaderView != null) {
                    // Older platforms only offer the removeGlobalOnLayoutListener name for the
                    // same call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    mLaunchPadContainer = (ViewGroup) mRecyclerHeaderView.findViewById(R.id.layout_launchpad_container);
                    mLaunchPadLayoutViewHelper = createLaunchPadLayoutViewHelper();
                    mLaunchPadLayoutView = mLaunchPadLayoutViewHelper.getLaunchPadLayoutView();
                    mLaunchPadContainer.addView(mLaunchPadLayoutView);
                }
            }
        });
    }



    /**
     * Takes the default scope from cached filters for the current token, so the loader can show
     * cached posts before the network answers. The filters request then replaces the scope and
     * requests a page in onComplete.
     */
    private void initPost() {
        mCurrentItem = ForumUtils.getDefaultScope(TopicQueryFilterCache.get(getActivity(), SceneHelper.getToken()));
        getLoaderManager().initLoader(LOADER_ID_POSTS, null, this);
        mPostHandler.getTopicQueryFilters();
    }

    /**
     * Sends forum requests through executeRequest and reacts to two response kinds by request id.
     */
    private void initPostHandler() {
        mPostHandler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // 12：获取话题过滤条件；13：拉取话题列表
                if(request.getId() == 12){
                    List<TopicFilterDTO> list = ((ForumGetTopicQueryFiltersRestResponse)response).getResponse();
                    // The fresh filters replace the cached scope; a list request follows only when
                    // a default scope exists.
                    mCurrentItem = ForumUtils.getDefaultScope(list);

                    if (mCurrentItem!=null) {
                        mPostHandler.call(getListFilterTopicsRequest().call());
                    }
                }else if (request.getId() == 13) {
                    ListFilterTopicsRequest genericRequest = (ListFilterTopicsRequest) request;
                    // Store the next-page anchor. Null marks the last page, which stops loading
                    // more below. The page is in, so scrolling to the end may load the next one.
                    mPageAnchor = genericRequest.getNextAnchor();
                    isLoading = false;

                    if(genericRequest.isEmpty()){
                        // An empty page swaps in the post cache's null cursor, which clears the
                        // list.
                        mAdapter.changeCursor(PostCache.getNullCursor());
                    }
                    if(mPageAnchor != null){
                        mAdapter.setStopLoadingMore(false);
                    }else{
                        mAdapter.setStopLoadingMore(true);
                    }
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                // Clearing the flag lets the next scroll to the end retry the page.
                isLoading = false;
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {
                // With items in the list, marks loading as stopped and redraws the adapter.
                if(mAdapter.getItemCount()!=0) {
                    mAdapter.setStopLoadingMore(true);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void cancel(Request request) {

            }
        };
    }

    /**
     * Registers with the main fragment, then sets up the refresh layout, toolbar, title, recycler
     * view, adapter and e-card icon.
     */
    private void initViews() {
        if (getActivity()!=null&&getActivity() instanceof MainActivity) {
            mMainFragment = ((MainActivity)getActivity()).getMainFragment();
            if (mMainFragment!=null) {
                mMainFragment.registOnCurrentPageListener(this,this);
            }
        }
        mSwipeRefreshLayout = (ZlSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setEnabled(true);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.inflateMenu(R.menu.menu_main);
        // The alert action from the shared menu is hidden on this page.
        mToolbar.getMenu().findItem(R.id.menu_alert).setVisible(false);
        mTvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        // Limits the title to the display width minus 116 dp; on a 360 dp wide screen it may use
        // up to 244 dp.
        mTvTitle.setMaxWidth(DensityUtils.displayWidth(ModuleApplication.getContext()) - DensityUtils.dp2px(ModuleApplication.getContext(), 116));
        updateTitle();

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout.setScrollableChild(mRecyclerView);

        // Starts with no cursor; onLoadFinished supplies one.
        mAdapter = new PostRvAdapter(getActivity(),
                mPostHandler, null, true);
        mAdapter.setFirstDividerEnable(false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(onScrollListener);

        mAdapter.setOnItemClickListener(onItemClickListener);

        mIvECard = (ImageView)findViewById(R.id.iv_ecard);

        mActionsMenuHelper = new ActionsMenuHelper(this, (ViewGroup) findViewById(R.id.coordinator_layout), 0L);
        // The e-card icon shows only when this page sits at index 0 of the main fragment.
        if(mMainFragment.getFragmentIndex(this) == 0){
            mIvECard.setVisibility(View.VISIBLE);
        }else{
            mIvECard.setVisibility(View.GONE);
        }
    }

    /**
     * 从参数中读取是否首页、标题和布局id
     */
    private void parseArguments() {
        // Without arguments the defaults stay: not index, no title change and a null layout id.
        if (getArguments() != null) {
            mIsIndex = getArguments().getBoolean("key_index",false);
            isFirstIndex = getArguments().getBoolean("first_index",false);
            mActionBarTitle = getArguments().getString("displayName");
            // getLong yields 0 when "layoutId" is absent from the arguments.
            mLayoutId = getArguments().getLong("layoutId");
        }
    }

    private void prepare() {
        // Keeps a single request handler if the view is created again.
        if (mRequestHandler != null) {
            return;
        }
        mRequestHandler = new RequestHandler(getActivity()){
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }
            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }
            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent,
                                         int requestCode) {
            }
            @Override
            public void progressShow(){
                showProgress(7);
            }
            @Override
            public void progressHide(){
                hideProgress();
            }
            @Override
            public void cancel(Request request) {
            }
        };
    }


    /**
     * Refreshes mCurrentCommunity, which onCommunityChanged uses as its baseline, and resets the
     * title width to wrap its text.
     */
    private void updateTitle(){
        mCurrentCommunity = CommunityHelper.getCurrent();
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTvTitle.getLayoutParams();
        layoutParams.width = Toolbar.LayoutParams.WRAP_CONTENT;
        mTvTitle.setLayoutParams(layoutParams);
        // With no current community the title keeps its previous text.
        if(mTvTitle != null && mCurrentCommunity != null){
            mTvTitle.setText(mCurrentCommunity.getName());
        }
    }
}
