/*
 * Builds the home tabs from two parallel resource arrays of fragment class names and titles, and
 * shows them in a ViewPager tied to a TabLayout. Pages are created in onCreate, reusing any the
 * child FragmentManager restored, so mPages and mTitles are filled before onCreateView's adapter
 * reads them. A tap on the already selected tab goes to the listener registered for that page. A
 * page's listener is dropped when that page is destroyed.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main tabs. Each page is a fragment named in R.array.main_tab_fragments, with its title in
 * R.array.main_tab_titles; the home launchpad is page 0. Tapping the current tab again tells that page's
 * registered {@link OnCurrentPageListener}.
 */
public class StandardMainFragment extends Fragment {

    public interface OnCurrentPageListener {
        void onCurrentPageClick();
    }

    /**
     * Parallel to mTitles: index i of each is the same tab, and entries are only added in pairs.
     */
    private final List<Fragment> mPages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    /**
     * Keyed by fragment instance, since Fragment equality is identity.
     */
    private final Map<Fragment, OnCurrentPageListener> mCurrentPageListeners = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] classes = getResources().getStringArray(R.array.main_tab_fragments);
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        // titles must have at least as many entries as classes, or titles[i] throws.
        for (int i = 0; i < classes.length; i++) {
            // This is the tag FragmentPagerAdapter gives its items by default, with the item id
            // equal to the position. It uses mPages.size() rather than i because left-out classes
            // shift positions. If class 1 is absent, class 2 becomes page 1, and its restored
            // fragment carries the tag ending ":1".
            Fragment page = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + mPages.size());
            // A restored fragment is reused only when it is the class expected at that position;
            // otherwise a new one is built.
            if (page == null || !page.getClass().getName().equals(classes[i])) {
                page = newPage(classes[i], titles[i], i);
            }
            // A null page, from a class not found, drops its title as well, so both lists stay
            // aligned.
            if (page != null) {
                mPages.add(page);
                mTitles.add(titles[i]);
            }
        }
    }

    /** A home page (key_index); the first is the first home page. One whose class is not in this build is left out. */
    private Fragment newPage(String className, String title, int index) {
        try {
            // Only checks that the class can be loaded; forName also initialises it.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        Bundle args = new Bundle();
        args.putBoolean("key_index", true);
        // Uses the array index, so if the first class is absent, no page gets first_index true.
        args.putBoolean("first_index", index == 0);
        args.putString("displayName", title);
        // The factory builds the fragment by class name, which needs a public no-argument
        // constructor.
        Fragment page = getChildFragmentManager().getFragmentFactory().instantiate(requireContext().getClassLoader(), className);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standard_main, container, false);
        ViewPager viewPager = view.findViewById(R.id.main_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the prebuilt instance. The adapter asks only when no fragment with
                // the item's tag exists yet, which is why onCreate reuses tagged fragments.
                return mPages.get(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.main_tabs);
        // The tabs are rebuilt from the adapter's titles, so tab positions match indexes in
        // mPages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Looks up the page by tab position; a page that registered no listener is
                // ignored.
                OnCurrentPageListener listener = mCurrentPageListeners.get(mPages.get(tab.getPosition()));
                if (listener != null) {
                    listener.onCurrentPageClick();
                }
            }
        });
        return view;
    }

    /** The page's position among the tabs, or -1 when it is not one of them. */
    public int getFragmentIndex(Fragment fragment) {
        return mPages.indexOf(fragment);
    }

    /** Keeps the listener of a page until the page is destroyed. */
    public void registOnCurrentPageListener(Fragment page, OnCurrentPageListener listener) {
        // Registering the same page again replaces its listener, but each call adds another
        // lifecycle observer.
        mCurrentPageListeners.put(page, listener);
        page.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removes the entry when the page is destroyed, so the map holds no destroyed
                    // fragments.
                    mCurrentPageListeners.remove(page);
                }
            }
        });
    }
}
