// Stand-in for the page listener of the popup library's image viewer, written from the app's callers.
package com.lxj.xpopup.interfaces;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;

/** Told which page an image viewer shows, so the caller can hand it that page's source view. */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int position);
}
