package com.taltevo.android.utils;

import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

/**
 * Settings DrawerLayout keeps private.
 */
public class DrawerLayoutUtils {

    /** The gap (px) an open drawer leaves beside it; DrawerLayout's own is 64 dp. */
    public static void setMinDrawerMargin(DrawerLayout drawerLayout, int margin) {
        try {
            Field field = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            field.setAccessible(true);
            field.setInt(drawerLayout, margin);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
