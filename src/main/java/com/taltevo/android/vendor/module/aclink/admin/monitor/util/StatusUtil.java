/*
 * Builds StatusSectionList color settings with the same six-color layout as the camera variant.
 * createSectionList copies six color ints into a new instance. createSectionListRank supplies one
 * preset, resolving most of its colors from resources through the given Context.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.taltevo.android.contacts.widget.module.StatusSectionList;
import com.taltevo.android.vendor.module.aclink.R;

public class StatusUtil {
    public static final String TAG = StatusUtil.class.getSimpleName();

    /**
     * Each argument is stored unchanged in the field of the same name, with no validation or
     * resource lookup.
     */
    public static StatusSectionList createSectionList(int listBackgroundColor,
                                                      int defaultItemColor, int defaultTextColor,
                                                      int selectedItemColor, int selectedTextColor,
                                                      int selectedDotColor) {
        StatusSectionList sectionList = new StatusSectionList();
        sectionList.listBackgroundColor = listBackgroundColor;
        sectionList.defaultItemColor = defaultItemColor;
        sectionList.defaultTextColor = defaultTextColor;
        sectionList.selectedItemColor = selectedItemColor;
        sectionList.selectedTextColor = selectedTextColor;
        sectionList.selectedDotColor = selectedDotColor;
        return sectionList;
    }

    /**
     * The default item color 0 is a fully transparent ARGB int, and the selected item color is a
     * fixed hex value parsed on each call, the same values the camera preset uses.
     */
    public static StatusSectionList createSectionListRank(Context context) {
        return createSectionList(
                ContextCompat.getColor(context, R.color.sdk_color_001),
                0,
                ContextCompat.getColor(context, R.color.sdk_color_008),
                Color.parseColor("#efeff4"),
                ContextCompat.getColor(context, R.color.sdk_color_008),
                ContextCompat.getColor(context, R.color.sdk_color_114));
    }
}
