/*
 * Replaces all tabs from a list and sends tab selection callbacks to a single listener that can be
 * replaced.
 */
package com.taltevo.android.sdk.widget.zltablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * A tab strip built from TabItems (in their positions' order, the first one selected); its listener
 * hears selections made after it is set.
 */
public class ZLTabLayout extends TabLayout {

    public interface OnTabListener {
        void onTabSelected(TabLayout.Tab tab);

        void onTabUnselected(TabLayout.Tab tab);

        void onTabReselected(TabLayout.Tab tab);
    }

    public ZLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabItems(List<TabItem> items) {
        // Each item becomes a tab labelled with its name, tagged with the item, and inserted at
        // its position. Positions must count up from 0 in list order, because a tab cannot be
        // inserted at a position beyond the current tab count.
        removeAllTabs();
        for (TabItem item : items) {
            addTab(newTab().setText(item.getName()).setTag(item), item.getPosition());
        }
    }

    public void setOnTabListener(final OnTabListener listener) {
        // Removes every selection listener added earlier, so only the newest listener hears
        // events.
        clearOnTabSelectedListeners();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.onTabReselected(tab);
            }
        });
    }
}
