/*
 * Shows task lists as tabs in a ViewPager, with a right-side filter drawer and a floating button
 * for creating tasks. onCreate reads the intent extras, binds the views, then builds one
 * TaskManageFragment per tab: only APPLY when the location type is PERSONAL_CENTER, otherwise
 * every TaskTab value. Fragments call back through the ActivityCallback methods to rename tabs,
 * restyle the filter button and put their views into the drawer and the filter area. The page
 * listener keeps currentPosition matched to the selected page, and both updateFab and the
 * drawer-close handler read it.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DrawerLayoutUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.android.vendor.modual.task.adapter.TaskManageFragmentAdapter;
import com.taltevo.android.vendor.modual.task.fragment.TaskManageFragment;
import com.taltevo.rest.flow.FlowCaseLocationType;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Router(value = {"workflow/tasks", "workflow/index"},
        longParams = {"moduleId"},
        stringParams = {"serviceType", "displayName", "moduleType"})
public class TaskManageActivity extends BaseFragmentActivity implements TaskManageFragment.ActivityCallback{

    // Intent extra keys read in parseData; the module id and module type keys match the router
    // parameter names.
    public static final String KEY_ORGANIZATION_ID = "organizationId";
    public static final String KEY_FLOW_CASE_LOCATION_TYPE = "flowCaseLocationType";
    public static final String KEY_MODULE_ID = "moduleId";
    public static final String KEY_MODULE_TYPE = "moduleType";
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView btnFilter;
    public FrameLayout layoutOrderFilter;
    public FrameLayout layoutDrawerContent;
    public TaskManageFragmentAdapter adapter;
    // fragments and taskTabs are parallel lists: index i of each belongs to page i. Both are
    // filled once, in initViewPager.
    public List<TaskManageFragment> fragments = new ArrayList<>();
    public List<TaskConstants.TaskTab> taskTabs = new ArrayList<>();
    public FloatingActionButton fab;
    public long organizationId;
    public long moduleId;
    public String moduleType;
    public FlowCaseLocationType flowCaseLocationType;
    // Index of the selected page. It starts at 0 and changes only in onPageSelected.
    public int currentPosition;


    // A null organizationId or location type leaves that extra unset, so parseData falls back to
    // its defaults. The location type travels as its code string and is decoded with fromCode.
    // Module id and type are never set here, so they default to 13000 and "any-module".
    public static void actionActivity(Context context, Long organizationId, FlowCaseLocationType flowCaseLocationType, String moduleName){
        Intent intent = new Intent(context, TaskManageActivity.class);
        if(organizationId != null){
            intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        }
        if(flowCaseLocationType != null){
            intent.putExtra(KEY_FLOW_CASE_LOCATION_TYPE, flowCaseLocationType.getCode());
        }
        intent.putExtra("displayName", moduleName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_manage_layout);
        // Order matters. parseData fills the fields that the tabs depend on, and initViews binds
        // the toolbar, pager and drawer that the later steps use. setListener comes last because
        // onDrawerClosed reads the fragments list.
        parseData();
        initViews();
        initToolbar();
        initViewPager();
        setListener();
    }

    @Override
    public void updateTabName(TaskConstants.TaskTab taskTab, String name){
        // Finds the tab by identity. If it is absent, index ends at taskTabs.size(), getTabAt
        // returns null and nothing changes. For example, in PERSONAL_CENTER mode only APPLY
        // exists, so any other tab gives index 1 and no rename.
        int index = 0;
        while (index < taskTabs.size() && taskTabs.get(index) != taskTab){
            ++index;
        }
        if(tabLayout != null && tabLayout.getTabAt(index) != null){
            tabLayout.getTabAt(index).setText(name);
        }
    }

    @Override
    public void updateFilter(boolean isDefaultFilter) {
        // true tints the icon and text with the theme color. false keeps the plain icon with
        // sdk_color_106 text. The icon is drawn on the left of btnFilter.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.task_management_filter_icon);
        if(isDefaultFilter){
            drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(this, R.color.theme));
            btnFilter.setTextColor(ContextCompat.getColor(this, R.color.theme));
        }else {
            btnFilter.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_106));
        }
        btnFilter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void initToolbar(){
        toolbar.setNavigationIcon(R.drawable.card_navigaticon_back);
        // The toolbar's own title is blanked; the visible title is tv_title, set in initViews.
        setSupportActionBar(toolbar);
        // 默认显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // 标题置空
        getSupportActionBar().setTitle("");
    }

    private void initViewPager(){
        // Personal-center mode gets a single APPLY page. Every other mode gets one page per
        // TaskTab, in enum order.
        if(flowCaseLocationType == FlowCaseLocationType.PERSONAL_CENTER){
            TaskManageFragment taskManageFragment = TaskManageFragment.newInstance(organizationId, TaskConstants.TaskTab.APPLY.getType(), flowCaseLocationType);
            taskManageFragment.setActivityCallback(this);
            fragments.add(taskManageFragment);
            taskTabs.add(TaskConstants.TaskTab.APPLY);
        }else {
            for (TaskConstants.TaskTab tab: TaskConstants.TaskTab.values()) {
                int type = tab.getType();
                TaskManageFragment taskManageFragment = TaskManageFragment.newInstance(organizationId, type, flowCaseLocationType);
                taskManageFragment.setActivityCallback(this);
                fragments.add(taskManageFragment);
                taskTabs.add(tab);
            }
        }
        adapter = new TaskManageFragmentAdapter(getSupportFragmentManager(), fragments, taskTabs, flowCaseLocationType);
        viewPager.setAdapter(adapter);
        // Pages within three of the current one stay alive instead of being destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is hidden when there is only one page.
        tabLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE: View.GONE);
        // Sets the button for page 0 now that taskTabs is filled.
        updateFab();
        // 切换页面时更新悬浮按钮
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shared state: updateFab and onDrawerClosed both use this index.
                currentPosition = position;
                updateFab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews(){
        TextView tvTitle = ((TextView)findViewById(R.id.tv_title));
        // A non-empty mActionBarTitle takes priority over the default task_manage string.
        if(!Utils.isNullString(mActionBarTitle)){
            tvTitle.setText(mActionBarTitle);
        }else {
            tvTitle.setText(R.string.task_manage);
        }
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        DrawerLayoutUtils.setMinDrawerMargin(drawerLayout, StaticUtils.dpToPixel(40));
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        btnFilter = (TextView)findViewById(R.id.btn_filter);
        layoutOrderFilter = (FrameLayout)findViewById(R.id.layout_order_filter);
        layoutDrawerContent = (FrameLayout)findViewById(R.id.layout_drawer_content);
        fab = (FloatingActionButton)findViewById(R.id.fab);
        // The button starts hidden. The updateFab call below returns early because taskTabs is
        // still empty, so the call in initViewPager decides visibility.
        fab.hide(false);
        updateFab();
        updateFilter(false);
    }

    private void parseData(){
        // Fallbacks: organizationId uses WorkbenchHelper.getOrgId(), moduleId uses 13000 and
        // moduleType uses "any-module". The location type becomes TASK_MANAGEMENT when the extra
        // is missing or fromCode gives null.
        organizationId = getIntent().getLongExtra(KEY_ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        moduleId = getIntent().getLongExtra(KEY_MODULE_ID, 13000L);
        moduleType = getIntent().getStringExtra(KEY_MODULE_TYPE);
        if (moduleType == null) {
            moduleType = "any-module";
        }
        flowCaseLocationType = FlowCaseLocationType.fromCode(getIntent().getStringExtra(KEY_FLOW_CASE_LOCATION_TYPE));
        if(flowCaseLocationType == null){
            flowCaseLocationType = FlowCaseLocationType.TASK_MANAGEMENT;
        }
    }

    private void setListener(){
        // Locked closed, the drawer cannot be swiped open; only btnFilter opens it. While open it
        // is unlocked so it can be swiped shut, and closing locks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Tells the current page's fragment that the drawer closed.
                if(fragments.get(currentPosition) != null){
                    ((TaskManageFragment)fragments.get(currentPosition)).onDrawerClosed();
                }
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // All three targets share one listener that dispatches on the view id.
        btnFilter.setOnClickListener(mildClickListener);
        fab.setOnClickListener(mildClickListener);
        findViewById(R.id.iv_search).setOnClickListener(mildClickListener);
    }

    public MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.btn_filter){
                if(!drawerLayout.isDrawerOpen(GravityCompat.END)){
                    drawerLayout.openDrawer(GravityCompat.END);
                }
            }else if(v.getId() == R.id.fab){
                // Uses the organization, module id and module type resolved in parseData.
                CreateTaskActivity.createTask(TaskManageActivity.this, organizationId, moduleId, moduleType);
            }else if(v.getId() == R.id.iv_search){
                SearchTaskActivity.actionActivity(TaskManageActivity.this, organizationId, flowCaseLocationType);
            }
        }
    };

    // Shows the button with a slide-from-bottom animation when the current tab's
    // isShowFab(flowCaseLocationType) is true, and hides it otherwise. An empty tab list or an
    // out-of-range position leaves the button unchanged.
    private void updateFab(){
        TaskConstants.TaskTab taskTab = null;
        if(currentPosition < taskTabs.size() && taskTabs.get(currentPosition) != null){
            taskTab = taskTabs.get(currentPosition);
        }
        if(taskTab == null) return;
        boolean showFab = taskTab.isShowFab(flowCaseLocationType);
        if(showFab){
            fab.show(true);
            fab.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.show_from_bottom));
        }else {
            fab.hide(false);
        }
    }

    @Override
    public void closeDrawerLayout() {
        if(drawerLayout.isDrawerOpen(GravityCompat.END)){
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    public void layoutDrawerLayoutContent(View v) {
        // Clears the previous content so the drawer holds only the latest view, which fills it in
        // both directions.
        layoutDrawerContent.removeAllViewsInLayout();
        layoutDrawerContent.addView(v, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void layoutOrderFilterTagFlow(View filterView) {
        layoutOrderFilter.removeAllViewsInLayout();
        // The filter view fills the width and wraps its height; any earlier one is removed first.
        layoutOrderFilter.addView(filterView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if(drawerLayout.isDrawerOpen(GravityCompat.END)){
            drawerLayout.closeDrawer(GravityCompat.END);
        }else {
            super.onBackPressed();
        }
    }
}
