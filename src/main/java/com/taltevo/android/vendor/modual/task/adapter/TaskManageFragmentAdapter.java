/*
 * Feeds a ViewPager with task-list fragments that the caller builds, one per tab; the two lists
 * are matched by index, so page i shows mFragments.get(i) under mTabs.get(i)'s name.
 */
package com.taltevo.android.vendor.modual.task.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.android.vendor.modual.task.fragment.TaskManageFragment;
import com.taltevo.rest.flow.FlowCaseLocationType;

import java.util.List;

/**
 * One page per task list, titled with the list's name.
 */
public class TaskManageFragmentAdapter extends FragmentPagerAdapter {

    private final List<TaskManageFragment> mFragments;
    private final List<TaskConstants.TaskTab> mTabs;

    public TaskManageFragmentAdapter(FragmentManager fm, List<TaskManageFragment> fragments, List<TaskConstants.TaskTab> tabs,
            FlowCaseLocationType locationType) {
        // With this behaviour only the visible page reaches onResume, which is when a
        // TaskManageFragment puts its filter choices into the screen's drawer.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getName();
    }
}
