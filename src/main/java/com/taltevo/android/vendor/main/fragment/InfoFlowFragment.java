/*
 * Shows a paged, filterable feed of forum posts, either as a tab with its own toolbar or as a
 * standalone screen. After the arguments are read and the views built, it first asks for the
 * projects the user relates to. That answer sets the admin flag and the project scope, then
 * triggers a query-filter fetch whose default scope becomes mCurrentItem and starts the first page
 * load. Pages come from a ListFilterTopicsRequest built from scope, community, post type, forum
 * entry, tag and page anchor, while the list adapter is fed by a CursorLoader over the post cache,
 * filtered by that request's API key. Address, community, cache, network and event-bus callbacks
 * all reset mPageAnchor and call loadData, and mPageAnchor, mHasNext, isLoading and
 * isRequestRunning coordinate paging with the progress view.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.InformationType;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostRvAdapter;
import com.taltevo.android.forum.utils.ActionsMenuHelper;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.forum.view.RecyclerViewNoBugLinearLayoutManager;
import com.taltevo.android.forum.widget.ForumFilterView;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.rest.hottag.ListHotTagRequest;
import com.taltevo.android.rest.module.ListUserRelatedCategoryProjectByModuleIdRequest;
import com.taltevo.android.rest.scope.GetTopicQueryFiltersRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomTagDialog;
import com.taltevo.android.sdk.widget.dialog.BottomUiDialog;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.adapter.InformationAdapter;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.ListUserRelatedProjectByMenuIdRestResponse;
import com.taltevo.rest.acl.ProjectDTO;
import com.taltevo.rest.category.CategoryConstants;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.hotTag.HotTagServiceType;
import com.taltevo.rest.hotTag.ListHotTagCommand;
import com.taltevo.rest.hotTag.ListHotTagRestResponse;
import com.taltevo.rest.hotTag.TagDTO;
import com.taltevo.rest.module.ListUserRelatedProjectByModuleCommand;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯论坛
 */
@Router(value = {"post/index"},
        longParams = {"appId",
                "forumEntryId",
                "moduleId"}, booleanParams = {"key_index"})
public class InfoFlowFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener,
        AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener, SwipeRefreshLayout.OnRefreshListener
        , InformationAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor>, UiProgress.Callback {
    // Log tag passed to ELog in the REST callbacks.
    public static final String TAG = InfoFlowFragment.class.getSimpleName();
    // Loader Id.
    public static final int LOADER_ID_POSTS = 1;
    // Argument key for the index flag; parseArguments defaults it to true when absent, and
    // newInstance() without arguments also sets it to true.
    public static final String KEY_INDEX = "key_index";
    // Argument key for the initial tag filter, copied into mTag and sent with each topic-list
    // request until a tag choice replaces it.
    public static final String KEY_TAG = "key_tag";
    // Argument key for the forum entry id; a value under the router key forumEntryId overrides it
    // in parseArguments.
    public static final String KEY_FORUM_ENTRY_ID = "key_forum_entry_id";
    // Message Constants.
    public static final int MSG_REFRESH_ADDRESS_HINT = 0;
    // Handler message that refreshes the toolbar's alert menu item; pending copies are always
    // removed before it is sent, so bursts collapse into one update.
    public static final int MSG_NEW_HINT = 1;
    // Delay in milliseconds before MSG_NEW_HINT is handled, so several snapshot changes within 200
    // ms lead to a single menu update.
    public static final int DELAY_MSG = 200;
    // Request ID.
    public static final int REST_GET_TOPIC_QUERY_FILTERS = 3;
    // Request id for the related-project list; each completion with this id goes on to fetch the
    // topic query filters.
    public static final int LIST_USER_RELATED_CATEGORY_PROJECT_BY_MODULE_ID_REQUEST_ID = 5;
    // Request id for hot tags; it must differ from the other ids so onRestComplete's switch can
    // cast each response to the right type.
    public static final int LIST_HOT_TAG_REQUEST_ID = 1000;

    // True when this fragment shows its own toolbar; it controls toolbar setup, status bar padding
    // and whether the title goes to the own toolbar or to the host's action bar.
    public boolean mIndex = false;
    // Position of this fragment among the main fragment's tabs, or -1 when it is not hosted in
    // MainActivity in index mode.
    public int mIndexTabPosition = -1;
    public View mView;
    public ZLTabLayout mTabLayout;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRvContent;
    public RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    public PostRvAdapter mAdapter;
    public RequestHandler.OnRequestForResultListener mRequestForResultListener;
    // Anchor of the next page from the last topic-list response; null means the next load asks for
    // the first page, and the error and empty branches use null to tell a first-page result from a
    // later one.
    public Long mPageAnchor = null;
    // Whether the last response reported another page; reset to true whenever a reload starts from
    // the first page.
    public boolean mHasNext = true;
    // Set when the scroll listener starts a next-page load and cleared on the DONE or QUIT state,
    // so repeated idle events at the bottom do not start duplicate loads.
    public boolean isLoading;
    // Last visible adapter position, updated on each scroll and compared with the item count when
    // scrolling stops.
    public int mLastVisibleItem;
    public ChangeNotifier mObserver;
    public PostHandler mPostHandler;
    public PlayVoice mPlayVoice;
    public UiProgress mProgress;
    public ActionsMenuHelper mActionsMenuHelper;
    // Filter scope whose action URL drives the topic-list request; it is null until filters are
    // known and is reset to null on address or community change, in which case loadData only
    // settles the empty state.
    public TopicFilterDTO mCurrentItem;

    public RecyclerView mRvTag;
    public InformationAdapter mInformationAdapter;

    public Toolbar mToolbar;
    public String mTag;
    public long mForumEntryId;
    public long mAppId;
    public long mModuleId;
    public String mDisplayName;
    // True when one of the user's related projects has the current community's id; admin mode
    // replaces the type tabs with forumFilterView and hides the hot-tag strip.
    public boolean isAdmin;
    // Project whose id is sent as the community id; when null, getListFilterTopicsRequest falls
    // back to CommunityHelper's community.
    public ProjectDTO mProjectDTO;
    public List<ProjectDTO> mProjectDTOs;
    // Hot tags from the last hot-tag response; positions clicked in InformationAdapter index into
    // this list.
    public List<TagDTO> mTotTags;

    // Built lazily from mTotTags and set back to null when the post type changes, so the next tap
    // rebuilds it from the new tags.
    public BottomTagDialog mBottomTagDialog;
    public BottomUiDialog mCategoryDialog;
    public BottomUiDialog mSocpeDialog;

    // True while the topic-list request is RUNNING; emptyCheck gives no verdict meanwhile because
    // the item count may still change.
    public boolean isRequestRunning;
    public ForumFilterView forumFilterView;

    // Post type sent with each topic-list request; it starts as the first entry of
    // informationTypes.
    public InformationType mCurrentInformationType;
    // Post types in tab order; a type's index is its tab id and position, and the category dialog
    // item id is index plus one.
    public List<InformationType> informationTypes = new ArrayList<>();


    // Creates an instance in index mode, which shows its own toolbar.
    public static InfoFlowFragment newInstance() {
        return newInstance(true);
    }

    public static InfoFlowFragment newInstance(boolean index) {
        InfoFlowFragment fragment = new InfoFlowFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Uses the router-supplied bundle as given; keys missing from it fall back to the defaults in
    // parseArguments.
    public static InfoFlowFragment newInstance(Bundle args) {
        InfoFlowFragment fragment = new InfoFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Reads the bundle into fields, so getArguments must be non-null, which each newInstance
    // variant ensures. The router keys forumEntryId, appId and moduleId override only when
    // present; for example, a bundle with key_forum_entry_id=5 and forumEntryId=9 yields 9.
    private void parseArguments() {
        Bundle args = getArguments();
        mIndex = args.getBoolean(KEY_INDEX, true);
        mDisplayName = args.getString("displayName");
        mTag = args.getString(KEY_TAG);
        // Bundle.getLong returns 0 when the key is absent, so mForumEntryId is 0 unless one of the
        // two keys is set.
        mForumEntryId = args.getLong(KEY_FORUM_ENTRY_ID);

        if (args.containsKey("forumEntryId")) {
            mForumEntryId = args.getLong("forumEntryId");
        }

        if (args.containsKey("appId")) {
            mAppId = args.getLong("appId");
        }

        if (args.containsKey("moduleId")) {
            mModuleId = args.getLong("moduleId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are parsed here, before onViewCreated runs the init steps that read mIndex,
        // mDisplayName and the ids.
        parseArguments();
        mView = inflater.inflate(R.layout.fragment_info_flow, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Colors the base action bar when one exists; any exception is printed and ignored so the
        // view setup below still runs.
        try {
            if(getBaseActionBar() != null){
                getBaseActionBar().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_001));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: the post handler must exist before initData builds the adapter with it,
        // the toolbar before initViews sets its title and menu, and the views before listeners and
        // data are attached.
        initPostHandler();
        initToolbar();
        initViews();
        initListeners();
        initData();
    }

    // Creates a PostHandler that routes its requests, progress calls and activity-for-result
    // launches back into this fragment; its cancel and completion hooks do nothing, and its error
    // hook returns false.
    private void initPostHandler() {
        mPlayVoice = TaltevoApp.getPlayVoice();
        mPostHandler = new PostHandler(getActivity()) {

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void call(Request request) {
                InfoFlowFragment.this.executeRequest(request);
            }

            @Override
            public void progressShow() {
                InfoFlowFragment.this.showProgress();
            }

            @Override
            public void progressHide() {
                InfoFlowFragment.this.hideProgress();
            }

            @Override
            public void requestForResult(final RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // The listener is kept until onActivityResult, which hands the next result to it
                // once.
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                request.getId();
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result started through the post handler goes only to its stored listener; the field is
        // cleared before the call, so the listener receives this result once and can store a new
        // listener for a later request.
        if (mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Acts only in index mode: pads the root by the status bar height in MainActivity (0
    // elsewhere), shows the own toolbar, hides the support action bar, and adds a finishing back
    // arrow outside MainActivity. The menu is inflated only in MainActivity, which updateMenu
    // relies on when looking up the alert item.
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = 0;
                if (getActivity() instanceof MainActivity) {
                    statusBarHeight = DensityUtils.getStatusBarHeight(getActivity());
                }
                getView().setPadding(0, statusBarHeight, 0, 0);
            }
            mToolbar.setVisibility(View.VISIBLE);
            if (getActivity() instanceof MainActivity) {
                mToolbar.inflateMenu(R.menu.menu_main_information);
            }
            mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
            mToolbar.setOnClickListener(mMildClickListener);
            getSupportActionBar().hide();
            if (!(getActivity() instanceof MainActivity)) {
                mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getContext(), R.color.sdk_color_black_light, R.drawable.ic_ab_back_mtrl_am_alpha));
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
        }
    }

    private void initViews() {
        // Records this fragment's tab index from the main fragment when one exists; otherwise
        // mIndexTabPosition stays -1.
        if (mIndex && getActivity() instanceof MainActivity) {
            StandardMainFragment homeFragment = ((MainActivity) getActivity()).getMainFragment();
            if (homeFragment != null) {
                mIndexTabPosition = homeFragment.getFragmentIndex(this);
            }
        }
        forumFilterView = (ForumFilterView) findViewById(R.id.forum_filter_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRvContent = (RecyclerView) findViewById(R.id.rv_shots);
        mTabLayout = (ZLTabLayout) findViewById(R.id.tablayout);
        mRvTag = (RecyclerView) findViewById(R.id.rv_info_flow_tag);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTag.setLayoutManager(linearLayoutManager);

        // UiProgress overlays the root container in place of the swipe layout and starts in the
        // loading state until a response or emptyCheck settles it.
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach((FrameLayout) findViewById(R.id.root_container), findViewById(R.id.swipe_refresh_layout));
        mProgress.loading();

        mActionsMenuHelper = new ActionsMenuHelper(this, ((FrameLayout) findViewById(R.id.flt_root)), mForumEntryId);
        // Without a passed display name the title falls back to a string resource; index mode
        // writes it to the own toolbar, otherwise setTitle is used.
        if (Utils.isNullString(mDisplayName)) {
            mDisplayName = getString(R.string.menu_discovery);
        }
        if (mIndex) {
            mToolbar.setTitle(mDisplayName);
        } else {
            setTitle(mDisplayName);
        }
        updateMenu();
    }

    // Listeners added here are removed in onDestroyView; the three filter areas all report to
    // mMildClickListener, which dispatches on view id.
    private void initListeners() {
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);
        forumFilterView.setLayoutScopeFilterClickListener(mMildClickListener);
        forumFilterView.setLayoutCategoryFilterClickListener(mMildClickListener);
        forumFilterView.setLayoutTagFilterClickListener(mMildClickListener);
    }


    // Returns the API key of the request that the current filters would produce, so the cursor
    // loader selects cached posts for exactly this query; with no scope it returns an empty string
    // without building a request.
    private String generateApiKey() {
        if (null == mCurrentItem) {
            return "";
        }

        ListFilterTopicsRequest request = getListFilterTopicsRequest();
        return request.getApiKey();
    }

    // Builds the topic-list request from the scope's action URL plus community id, post type,
    // forum entry, tag and page anchor, with this fragment as callback; returns null when no scope
    // is set. The community id comes from mProjectDTO when set, otherwise from CommunityHelper.
    private ListFilterTopicsRequest getListFilterTopicsRequest() {
        if (null == mCurrentItem) {
            return null;
        }
        Long communityId;
        if (mProjectDTO == null) {
            communityId = CommunityHelper.getCommunityId();
        } else {
            communityId = mProjectDTO.getProjectId();
        }
        ListFilterTopicsRequest request = ForumUtils.createRequest(getActivity(),
                mCurrentItem.getActionUrl(), communityId, mCurrentInformationType, mForumEntryId, mTag, mPageAnchor, this);
        return request;
    }

    private void initData() {
        // The adapter starts without a cursor; onLoadFinished supplies one.
        mAdapter = new PostRvAdapter(getActivity(), mPostHandler, null);

        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(mLayoutManager);
        mRvContent.setAdapter(mAdapter);
        mRvContent.addOnScrollListener(onScrollListener);
        mRvContent.setHasFixedSize(true);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);

        // Seeds the scope from the cached query filters for the current scene token, so the loader
        // below can select cached posts before the network answers.
        mCurrentItem = ForumUtils.getDefaultScope(TopicQueryFilterCache.get(getActivity(), SceneHelper.getToken()));

        // Watches three cache URIs whose changes onContentDirty routes; the observer is
        // unregistered in onDestroyView.
        mObserver = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONTENT_NGROUP, CacheProvider.CacheUri.CONTENT_POST, CacheProvider.CacheUri.MESSAGE_SNAPSHOT}, this).register();
        // The loader's selection is fixed from the current filters when it is created;
        // onContentDirty restarts it on post changes.
        getLoaderManager().initLoader(LOADER_ID_POSTS, null, this);
        EventBus.getDefault().register(this);
        // Starts the network chain: related projects, then query filters, then the first page.
        listUserRelatedCategoryProjectByModuleId();

        // The list is cleared before rebuilding; two extra types are added only in the standard
        // namespace, so the tab and dialog counts depend on it.
        informationTypes.clear();
        informationTypes.add(new InformationType(0L, "全部帖子"));
        informationTypes.add(new InformationType(1001L, getString(R.string.menu_new_topic)));
        informationTypes.add(new InformationType(1010L, getString(R.string.menu_new_activity)));
        informationTypes.add(new InformationType(1011L, getString(R.string.menu_new_vote)));
        if (NamespaceHelper.isStandard()) {
            informationTypes.add(new InformationType(CategoryConstants.CATEGORY_ID_PM_TASK_REPAIR, getString(R.string.menu_new_property_repair)));
            informationTypes.add(new InformationType(CategoryConstants.CATEGORY_ID_PM_TASK_ADVICE, getString(R.string.menu_new_advice)));
        }

        // The first entry is the default type, matching the first tab.
        mCurrentInformationType = informationTypes.get(0);

        List<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < informationTypes.size(); i++) {
            InformationType category = informationTypes.get(i);
            TabItem tabItem = new TabItem();
            tabItem.setId(i);
            tabItem.setPosition(i);
            tabItem.setName(category.getTitle());
            tabItems.add(tabItem);
        }
        mTabLayout.setTabItems(tabItems);
        // Selecting a tab clears the tag filter, switches the post type, reloads from the first
        // page and fetches hot tags for that type's service code.
        mTabLayout.setOnTabListener(new ZLTabLayout.OnTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                InformationType category = informationTypes.get(tab.getPosition());
                forumFilterView.setCategoryName(category.getTitle());
                onRefreshTag("", category);
                String type = getTagType(category.getTitle());
                listHotTag(type);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // Maps a post type title to a hot-tag service code by comparing it with three fixed strings
    // for topic, activity and poll; a null or empty title, or any other title, yields an empty
    // string.
    private String getTagType(String type) {
        if(Utils.isNullString(type)){
            return "";
        }
        String serviceType = "";
        if(type.equals("话题")){
            serviceType = HotTagServiceType.TOPIC.getCode();
        } else if(type.equals("活动")){
            serviceType = HotTagServiceType.ACTIVITY.getCode();
        } else if(type.equals("投票")){
            serviceType = HotTagServiceType.POLL.getCode();
        }
        return serviceType;
    }

    // Applies a tag and, when non-null, a new post type, then reloads from the first page; a null
    // type keeps the current one. The anchor must be reset before loadData because the request
    // carries mPageAnchor.
    private void onRefreshTag(String tag, InformationType type) {
        this.mTag = tag;
        if (null != type) {
            this.mCurrentInformationType = type;
        }
        mProgress.loading();
        // Cleared first, or loadData would return at once.
        mAdapter.setStopLoadingMore(false);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    // Refreshes the alert action provider only in index mode inside MainActivity, the one case
    // where initToolbar inflated the menu holding menu_alert.
    private void updateMenu() {
        if (mToolbar == null) {
            return;
        }
        if (mIndex && getActivity() instanceof MainActivity) {
            MessageAlterProvider messageAlterProvider = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
            messageAlterProvider.update();
        }
    }

    // Each menu tap first passes an auth check; if it fails the tap is consumed with nothing else
    // done, and only the search item opens a screen.
    public Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }
            if (item.getItemId() == R.id.menu_action_search) {
                //to search activity
                SearchActivity.actionActivity(getContext());
            }
            return true;
        }
    };

    // Routes cache changes: a group change refetches projects on the UI thread while attached, a
    // message snapshot change schedules a delayed menu update, and a post change restarts the post
    // loader while attached.
    @Override
    public void onContentDirty(Uri uri) {
        if (uri == CacheProvider.CacheUri.CONTENT_NGROUP) {
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listUserRelatedCategoryProjectByModuleId();
                    }
                });
            }
        } else if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
        } else if (uri == CacheProvider.CacheUri.CONTENT_POST) {
            if (isAdded()) {
                // Restarting recreates the loader through onCreateLoader, so its selection uses
                // the API key of the filters now in effect.
                getLoaderManager().restartLoader(LOADER_ID_POSTS, null, this);
            }
        }
    }

    // Ignored when there is no current address; otherwise, on the UI thread and only while
    // attached to a live activity, drops the scope, restarts the project-to-page chain, schedules
    // the menu refresh and shows loading.
    @Override
    public void onAddressChanged() {
        if (AddressHelper.getCurrent() == null) {
            return;
        }
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With the scope cleared, any loadData before new filters arrive ends in
                    // emptyCheck instead of querying with the old scope.
                    mCurrentItem = null;
                    listUserRelatedCategoryProjectByModuleId();
                    mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                    mProgress.loading();
                }
            });
        }
    }

    // Same reset as an address change, without the check for a current address.
    @Override
    public void onCommunityChanged() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentItem = null;
                    listUserRelatedCategoryProjectByModuleId();
                    mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                    mProgress.loading();
                }
            });
        }
    }

    // An address refresh message re-arms the delayed MSG_NEW_HINT while attached, and MSG_NEW_HINT
    // updates the menu; removing before sending keeps at most one update pending.
    public Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_ADDRESS_HINT:
                    if (isAdded()) {
                        mMainHandler.removeMessages(MSG_NEW_HINT);
                        mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                    }
                    break;
                case MSG_NEW_HINT: {
                    updateMenu();
                }
            }
        }
    };


    // Settles the progress view from the adapter count: zero items shows the empty message, any
    // other count shows success. It does nothing while the activity is finishing or a topic-list
    // request is running.
    private void emptyCheck() {
        if (isFinishing() || isRequestRunning) {
            return;
        }
        if (mAdapter != null) {
            if (mAdapter.getItemCount() == 0) {
                mProgress.loadingSuccessButEmpty(getString(R.string.not_yet_moment));
            } else {
                mProgress.loadingSuccess();
            }
        }
    }


    // Called on the main thread through the event bus registration made in initData; a new post
    // reloads the first page and scrolls to the top.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPageAndScrollToTop();
    }

    // Only the topic-list request is handled: the refresh spinner stops, and the error state
    // appears only when the failed request was for the first page, so later-page failures leave
    // the list as it is. Returns false in every case.
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        ELog.e(TAG, "onRestError");
        switch (request.getId()) {
            // list filter topics request
            case 13:
                mSwipeRefreshLayout.setRefreshing(false);
                if (null == mPageAnchor) {
                    mProgress.error();
                }
                break;
        }

        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ELog.e(TAG, "onRestComplete");
        switch (request.getId()) {
            // list filter topics request
            case 13:
                mSwipeRefreshLayout.setRefreshing(false);
                ListFilterTopicsRequest apiRequest = (ListFilterTopicsRequest) request;
                // Paging state is read from the request object, not the response: hasNext and the
                // next anchor feed the scroll listener and the next loadData.
                mHasNext = apiRequest.isHasNext();
                mPageAnchor = apiRequest.getNextAnchor();
                // Loading more resumes only while another page exists; otherwise it stops, and a
                // null anchor together with an empty request means the first page itself was
                // empty, so the empty message is shown.
                if (mHasNext) {
                    mAdapter.setStopLoadingMore(false);
                } else {
                    mAdapter.setStopLoadingMore(true);
                    // 第一页就空
                    if (mPageAnchor == null && apiRequest.isEmpty()) {
                        mProgress.loadingSuccessButEmpty(getString(R.string.not_yet_moment));
                    }
                }
                break;
            case REST_GET_TOPIC_QUERY_FILTERS:
                ForumGetTopicQueryFiltersRestResponse forumGetTopicQueryFiltersRestResponse = (ForumGetTopicQueryFiltersRestResponse) response;
                // The fresh default scope replaces the cached one; initAdminView runs before
                // refresh so that non-admins have mProjectDTO set when the request is built.
                mCurrentItem = ForumUtils.getDefaultScope(forumGetTopicQueryFiltersRestResponse.getResponse());
                initAdminView();
                refresh(mCurrentItem, false);
                break;
            case LIST_USER_RELATED_CATEGORY_PROJECT_BY_MODULE_ID_REQUEST_ID:
                ListUserRelatedProjectByMenuIdRestResponse restResponse = (ListUserRelatedProjectByMenuIdRestResponse) response;
                mProjectDTOs = restResponse.getResponse();
                // isAdmin becomes true only when some project id equals the current community id,
                // both non-null; for example, projects with ids 7 and 9 and community 9 give true
                // on the second check.
                if (CollectionUtils.isNotEmpty(mProjectDTOs) && mProjectDTOs.size() > 0) {
                    Long communityId = CommunityHelper.getCommunityId();
                    isAdmin = false;
                    for (ProjectDTO projectDTO : mProjectDTOs) {
                        if (communityId != null && projectDTO.getProjectId() != null) {
                            if (projectDTO.getProjectId().longValue() == communityId.longValue()) {
                                isAdmin = true;
                                break;
                            }
                        }
                    }
                    if (isAdmin) {
                        // In admin mode the list's first project becomes the scope project and is
                        // shown in the filter view.
                        mProjectDTO = mProjectDTOs.get(0);
                        forumFilterView.updateScopeFilter(mProjectDTO);
                    }
                } else {
                    isAdmin = false;
                }
                // Query filters are fetched whatever the project result was, continuing the chain
                // toward the first page load.
                getTopicQueryFilters();
                break;
            case LIST_HOT_TAG_REQUEST_ID:
                mTotTags = ((ListHotTagRestResponse) response).getResponse();
                // Hot tags stay hidden in admin mode or when none came back; the tag adapter is
                // created once and afterwards only given the new list.
                if (isAdmin || CollectionUtils.isEmpty(mTotTags)) {
                    mRvTag.setVisibility(View.GONE);
                } else {
                    mRvTag.setVisibility(View.VISIBLE);
                    if (mInformationAdapter == null) {
                        mInformationAdapter = new InformationAdapter(getContext(), mTotTags);
                        mRvTag.setAdapter(mInformationAdapter);
                        mInformationAdapter.setOnItemClickListener(this);
                    } else {
                        mInformationAdapter.setHotTags(mTotTags);
                    }
                }
                break;
        }
        return true;
    }

    // Does nothing until hot tags are loaded. The dialog is built once per tag list with a leading
    // sentinel entry, and choosing any entry shows its name and reloads from the first page with
    // that tag while keeping the post type.
    private void onClickTagFilter() {
        if (CollectionUtils.isEmpty(mTotTags)) {
            return;
        }
        if (mBottomTagDialog == null) {
            List<TagDTO> list = new ArrayList<>();
            TagDTO tagDTO = new TagDTO();
            tagDTO.setName("全部标签");
            list.add(tagDTO);
            list.addAll(mTotTags);
            mBottomTagDialog = new BottomTagDialog(getContext(), list, forumFilterView.getWidth());
            mBottomTagDialog.setMessage("全部标签");
            mBottomTagDialog.setOnBottomDialogClickListener(new BottomTagDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(TagDTO item) {
                    String tag = item.getName();
                    // The sentinel entry maps to an empty tag, which clears the tag filter.
                    if (item.getName().equals("全部标签")) {
                        tag = "";
                    }
                    forumFilterView.setTagName(item.getName());
                    onRefreshTag(tag, null);
                }
            });
        }
        mBottomTagDialog.show();
    }

    // Builds the post-type dialog once with the first item selected;
    // ActionsMenuHelper.categoryResourceId is read by the same index, so it must have at least as
    // many entries as informationTypes.
    private void onClickCategoryFilter() {
        if (CollectionUtils.isEmpty(informationTypes)) {
            return;
        }
        if (mCategoryDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            for (int i = 0; i < informationTypes.size(); i++) {
                InformationType informationType = informationTypes.get(i);
                BottomDialogItem item = new BottomDialogItem(i + 1, informationType.getTitle());
                // Item ids are index plus one, so the click handler subtracts one: item id 3
                // selects informationTypes.get(2).
                item.setImgResourceId(ActionsMenuHelper.categoryResourceId[i]);
                item.setSelect(i == 0);
                items.add(item);
            }
            mCategoryDialog = new BottomUiDialog(getContext(), items);
            mCategoryDialog.setMessage("帖子类型");
            mCategoryDialog.setOnBottomDialogClickListener(new BottomUiDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    // Choosing a type resets the tag label, discards the tag dialog so it is
                    // rebuilt from the new hot tags, reloads the first page, and hides the tag
                    // filter when the type has no hot-tag service code.
                    int id = item.getId();
                    InformationType informationType = informationTypes.get(id - 1);
                    forumFilterView.setCategoryName(informationType.getTitle());
                    forumFilterView.setTagName("全部标签");
                    mBottomTagDialog = null;
                    onRefreshTag("", informationType);
                    String type = getTagType(informationType.getTitle());
                    listHotTag(type);
                    forumFilterView.getTvTag().setVisibility(Utils.isNullString(type) ? View.GONE : View.VISIBLE);
                }
                @Override
                public void onCancel() {

                }
            });
        }
        mCategoryDialog.show();
    }

    // Lets an admin switch project scope, doing nothing until projects are loaded; the dialog is
    // built once from mProjectDTOs as they were at that time.
    private void onClickSocpeFilter() {
        if (CollectionUtils.isEmpty(mProjectDTOs)) {
            return;
        }
        if (mSocpeDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            for (int i = 0; i < mProjectDTOs.size(); i++) {
                ProjectDTO projectDTO = mProjectDTOs.get(i);
                BottomDialogItem item = new BottomDialogItem(i + 1, projectDTO.getProjectName());
                item.setSelect(i == 0);
                items.add(item);
            }
            mSocpeDialog = new BottomUiDialog(getContext(), items);
            mSocpeDialog.setMessage("切换项目");
            mSocpeDialog.setOnBottomDialogClickListener(new BottomUiDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    int id = item.getId();
                    // Item id minus one indexes mProjectDTOs; the chosen project's id is then sent
                    // as the community id, and the reload shows a progress dialog.
                    mProjectDTO = mProjectDTOs.get(id - 1);
                    forumFilterView.setScopeName(mProjectDTO.getProjectName());
                    refresh(mCurrentItem, true);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mSocpeDialog.show();
    }

    // Non-admins see the type tabs, and mProjectDTO becomes a new DTO holding only the current
    // community id; admins get the filter view instead, with tabs and hot tags hidden.
    private void initAdminView(){
        if (!isAdmin) {
            mTabLayout.setVisibility(View.VISIBLE);
            forumFilterView.setVisibility(View.GONE);
            Long communityId = CommunityHelper.getCommunityId();
            mProjectDTO = new ProjectDTO();
            mProjectDTO.setProjectId(communityId);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mRvTag.setVisibility(View.GONE);
            forumFilterView.setVisibility(View.VISIBLE);
        }
    }

    // Asks for the discovery filters of the current scene; the answer arrives in onRestComplete
    // under REST_GET_TOPIC_QUERY_FILTERS.
    private void getTopicQueryFilters() {
        GetTopicQueryFilterCommand command = new GetTopicQueryFilterCommand();
        command.setSceneToken(ForumUtils.getSceneToken());
        command.setFilterType("discovery");
        GetTopicQueryFiltersRequest request = new GetTopicQueryFiltersRequest(getContext(), command);
        request.setId(REST_GET_TOPIC_QUERY_FILTERS);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    // Requests the user's related projects for this module within the workbench organization; the
    // result starts the filter and page chain. It is also the retry action of the progress view's
    // error, empty and network states.
    public void listUserRelatedCategoryProjectByModuleId() {
        ListUserRelatedProjectByModuleCommand command = new ListUserRelatedProjectByModuleCommand();
        command.setOwnerType("EhOrganizations");
        command.setOwnerId(WorkbenchHelper.getOrgId());
        command.setOrganizationId(WorkbenchHelper.getOrgId());
        // appId is sent only when non-zero, that is, only when the router passed one.
        if (mAppId != 0) {
            command.setAppId(mAppId);
        }
        command.setUserId(LocalPreferences.getUid(getContext()));
        command.setModuleId(mModuleId);
        ListUserRelatedCategoryProjectByModuleIdRequest request = new ListUserRelatedCategoryProjectByModuleIdRequest(getContext(), command);
        request.setRestCallback(this);
        request.setId(LIST_USER_RELATED_CATEGORY_PROJECT_BY_MODULE_ID_REQUEST_ID);
        RestRequestManager.addRequest(request.call(), this);
    }

    // Fetches up to 10 hot forum tags for the given service code in the app's namespace with
    // category id 0, sent through executeRequest rather than RestRequestManager.
    private void listHotTag(String serviceType){
        ListHotTagCommand command = new ListHotTagCommand();
        command.setPageSize(10);
        command.setServiceType(serviceType);
        command.setModuleType(ForumModuleType.FORUM.getCode());
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setCategoryId(0L);
        ListHotTagRequest request = new ListHotTagRequest(getContext(), command);
        request.setId(InfoFlowFragment.LIST_HOT_TAG_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // Tracks request lifecycles: for the topic-list request RUNNING sets isRequestRunning, DONE
    // and QUIT hide the progress dialog and clear isLoading and isRequestRunning, and any other
    // state clears only isRequestRunning. For the project request, QUIT shows the no-network state
    // on an empty list.
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        ELog.e(TAG, "###### onRestStateChanged, state = " + state);
        switch (request.getId()) {
            // list filter topics request
            case 13:
                switch (state) {
                    case RUNNING:
                        isRequestRunning = true;
                        break;
                    case QUIT:
                        // On QUIT with nothing listed the no-network state is shown; with items
                        // present, loading more stops and the list is redrawn.
                        if (mAdapter.getItemCount() == 0) {
                            mProgress.networkNo();
                        } else {
                            mAdapter.setStopLoadingMore(true);
                            mAdapter.notifyDataSetChanged();
                        }
                        hideProgress();
                        isLoading = false;
                        isRequestRunning = false;
                        break;
                    case DONE:
                        hideProgress();
                        isLoading = false;
                        isRequestRunning = false;
                        break;
                    default:
                        isRequestRunning = false;
                        break;
                }
                break;
            case LIST_USER_RELATED_CATEGORY_PROJECT_BY_MODULE_ID_REQUEST_ID:
                if (state == RestRequestBase.RestState.QUIT) {
                    if (mAdapter.getItemCount() == 0) {
                        mProgress.networkNo();
                    }
                    hideProgress();
                    isRequestRunning = false;
                }
                break;
        }
    }

    // Pull-to-refresh shows loading and reloads the first page; the spinner stops in the REST
    // callbacks or in loadData when no scope exists.
    @Override
    public void onRefresh() {
        // 下拉刷新
        mProgress.loading();
        loadFirstPageAndScrollToTop();
    }

    // Scrolls to the top, then resets the stop flag, anchor and hasNext before loadData so the
    // request asks for the first page.
    public void loadFirstPageAndScrollToTop() {
        mRvContent.scrollToPosition(0);
        mAdapter.setStopLoadingMore(false);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    // Every page load passes here. It returns at once while the adapter's stop flag is set, which
    // is why each caller clears it first, and with no scope it only settles the empty state.
    // Otherwise it queues a request built from the current fields, so callers set mPageAnchor
    // beforehand, null for the first page.
    private void loadData() {
        if (mAdapter.isStopLoadingMore()) {
            return;
        }
        if (mCurrentItem == null) {
            emptyCheck();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        ListFilterTopicsRequest request = getListFilterTopicsRequest();
        RestRequestManager.addRequest(request.call(), this);
    }

    // Switches to a scope and reloads from the first page; ignored for a null scope or a finishing
    // activity.
    private void refresh(final TopicFilterDTO scope, boolean showProgressDialog) {
        if (scope == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (showProgressDialog) {
            showProgress();
        }
        // The loading state is shown unless getProgress already returns 1.
        if (mProgress.getProgress() != 1) {
            mProgress.loading();
        }
        mCurrentItem = scope;
        mPageAnchor = null;
        mHasNext = true;
        mAdapter.setStopLoadingMore(false);
        loadData();
    }

    // When scrolling stops on the last item with no load in flight, the next page loads if an
    // anchor exists; a null anchor there stops loading more.
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With 20 items, for example, a last visible position of 19 meets 19 + 1 == 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem + 1 == mAdapter.getItemCount()) {
                if (!isLoading) {
                    if (null != mPageAnchor) {
                        isLoading = true;
                        loadData();
                    } else {
                        // 没有更多啦，禁止加载
                        mAdapter.setStopLoadingMore(true);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Saved here because onScrollStateChanged does not report positions.
            mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
    };


    public PostRvAdapter.OnItemClickListener onItemClickListener = new PostRvAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Post post) {
            ForumHelper.gotoDetail(getActivity(), post.getPostDTO());
        }
    };

    // Shows the success view when the adapter reports a change while attached and holds more than
    // one item; with one or zero items the progress view is left as it is here.
    public RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (isAdded() && mAdapter.getItemCount() > 1) {
                mProgress.loadingSuccess();
            }
        }
    };

    // Reloads the first page whenever connectivity returns; it is registered weakly in onResume
    // and removed in onPause, so it acts only while resumed.
    public NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override
        public void onStateChange(boolean connected) {
            if (connected) {
                resetPost();
            }
        }
    };

    // Reloads the first page and scrolls to the top on any broadcast it receives.
    public BroadcastReceiver mRefreshPostListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFirstPageAndScrollToTop();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    // Same reset as loadFirstPageAndScrollToTop without scrolling, and skipped when the fragment
    // is detached.
    private void resetPost() {
        if (!isAdded()) {
            return;
        }
        mPageAnchor = null;
        mHasNext = true;
        mAdapter.setStopLoadingMore(false);
        loadData();
    }


    // Undoes the registrations made during view setup: adapter observer, voice player, cache
    // observer, event bus and the address and community listeners.
    @Override
    public void onDestroyView() {
        if (null != mAdapter) {
            mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        if (mPlayVoice != null) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        EventBus.getDefault().unregister(this);
        AddressHelper.removeAddressListener(this);
        CommunityHelper.removeOnCommunityChangedListener(this);
        super.onDestroyView();
    }

    // Debounced click handler shared by the toolbar and the three filter areas; toolbar taps do
    // nothing, the others open the dialog matching the view id.
    public MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.toolbar) {
                // toolbar clicks are ignored
                return;
            }
            if (v.getId() == R.id.layout_scope_filter) {
                onClickSocpeFilter();
            } else if (v.getId() == R.id.tv_category) {
                onClickCategoryFilter();
            } else if (v.getId() == R.id.tv_tag) {
                onClickTagFilter();
            }
        }
    };


    // Each retry action of the progress view restarts the whole chain from the project request.
    @Override
    public void todoAfterError() {
        listUserRelatedCategoryProjectByModuleId();
    }

    @Override
    public void todoAfterEmpty() {
        listUserRelatedCategoryProjectByModuleId();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listUserRelatedCategoryProjectByModuleId();
    }

    // Tapping a hot tag reloads the first page with that tag and the current post type; position
    // indexes mTotTags, the list the tag adapter was built from or last given.
    @Override
    public void onItemClick(View view, int position) {
        TagDTO dto = mTotTags.get(position);
        String tag = dto.getName();
        onRefreshTag(tag, null);
    }

    /**
     * 游标处理
     **/
    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Builds the post loader over the post cache; any other id yields null.
        Loader<Cursor> loader = null;
        switch (id) {
            case LOADER_ID_POSTS:
                // sqlEscapeString quotes the key and escapes embedded quotes, so it is compared as
                // a string literal.
                String selection = "api_key = " + DatabaseUtils.sqlEscapeString(generateApiKey());
                loader = new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST,
                        PostCache.PROJECTION, selection, null, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Hands the new cursor to the adapter through changeCursor.
        switch (loader.getId()) {
            case LOADER_ID_POSTS:
                if (mAdapter != null) {
                    mAdapter.changeCursor(data);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Removes the cursor from the adapter once the loader resets, so the adapter no longer
        // reads from it.
        if (mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }
}
