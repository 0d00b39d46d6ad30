/*
 * Pager adapter for three record pages: open-door, enter and leave. The constructor fills a
 * SparseArray at keys 0, 1 and 2, and the array's size sets the page count. createFragment then
 * builds a fresh page and stores it under the same key.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.taltevo.android.vendor.module.aclink.admin.statistics.view.EnterFragment;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.LeaveFragment;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor.OpenDoorFragment;

public final class RecordFragmentAdapter extends FragmentStateAdapter {

    public final SparseArray<Fragment> fragments;

    public RecordFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        // Capacity 3 matches the three pages appended in ascending key order below.
        this.fragments = new SparseArray<>(3);
        this.fragments.append(0, new OpenDoorFragment());
        this.fragments.append(1, new EnterFragment());
        this.fragments.append(2, new LeaveFragment());
    }

    @Override
    public Fragment createFragment(int position) {
        // Builds a new instance for the page and keeps it in the array. Any position outside 0 to 2 gives null.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new OpenDoorFragment();
                break;
            case 1:
                fragment = new EnterFragment();
                break;
            case 2:
                fragment = new LeaveFragment();
                break;
            default:
                return null;
        }
        // put replaces the existing entry for that key, so the size stays 3 and getItemCount does
        // not change as pages are created.
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Returns 3 while keys 0 to 2 are the only keys stored.
        return this.fragments.size();
    }
}
