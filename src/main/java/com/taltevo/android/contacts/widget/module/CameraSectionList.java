package com.taltevo.android.contacts.widget.module;

/**
 * The colours of a section list of cameras: its background, and the item, text and dot
 * colours of its default and selected sections (ARGB).
 */
public class CameraSectionList {
    public int listBackgroundColor;
    public int defaultItemColor;
    public int defaultTextColor;
    public int selectedItemColor;
    public int selectedTextColor;
    public int selectedDotColor;
}
