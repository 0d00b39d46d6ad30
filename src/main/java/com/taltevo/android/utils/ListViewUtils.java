package com.taltevo.android.utils;

import android.widget.ListView;

/**
 * ListView helpers.
 */
public class ListViewUtils {

    /** Scrolls the list smoothly back to its first row. */
    public static void smoothScrollListViewToTop(ListView listView) {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }
}
