package com.taltevo.android.sdk.widget.dialog;

/**
 * One row of a BottomDialog. style picks how the row looks: STYLE_NORMAL, STYLE_WARNING for an action
 * that destroys something (red), STYLE_TIPS for an explaining line (small and grey).
 */
public class BottomDialogItem {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_WARNING = 1;
    public static final int STYLE_TIPS = 2;

    public int id;
    public String title;
    public int style;
    /** The icon drawn before the title; 0 for none. */
    public int imgResourceId;
    /** Whether the row is the current choice. */
    public boolean select;

    public BottomDialogItem(int id, String title) {
        this(id, title, STYLE_NORMAL);
    }

    public BottomDialogItem(int id, String title, int style) {
        this.id = id;
        this.title = title;
        this.style = style;
    }

    public int getId() {
        return id;
    }

    public void setImgResourceId(int imgResourceId) {
        this.imgResourceId = imgResourceId;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
