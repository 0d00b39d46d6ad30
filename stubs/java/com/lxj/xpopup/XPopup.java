// Stand-in for the entry point of the popup library, written from the app's callers.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/** Makes popups over an activity; show() on the result puts them on screen. */
public final class XPopup {

    private XPopup() {
    }

    public static class Builder {

        private final Context context;

        /** The context must be (or wrap) the activity the popup covers. */
        public Builder(Context context) {
            this.context = context;
        }

        /** A popup of the caller's own class, such as a DrawerPopupView subclass. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        /**
         * A full-screen viewer paging through urls from currentPosition; each page is loaded by
         * imageLoader, and srcViewUpdateListener hears of each page shown.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader) {
            return new ImageViewerPopupView(context, srcView, currentPosition, urls, srcViewUpdateListener, imageLoader);
        }
    }
}
