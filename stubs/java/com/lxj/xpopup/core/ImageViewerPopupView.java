// Stand-in for the image viewer popup of the popup library, written from the app's callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Full-screen pager over a list of images, opened at one of them. Each page is loaded by the
 * image loader; a tap on an image closes the viewer. With isShowIndicator(true) a "3/9" line shows
 * the page.
 */
public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> urls;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final XPopupImageLoader imageLoader;
    private int position;
    private boolean showIndicator;
    /** The thumbnail the shown page belongs to. */
    private ImageView srcView;
    private TextView indicator;

    public ImageViewerPopupView(@NonNull Context context, ImageView srcView, int position, List<Object> urls,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        super(context);
        this.srcView = srcView;
        this.position = position;
        this.urls = urls;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
        setBackgroundColor(Color.BLACK);
    }

    /** Shows the "page/total" line under the images. */
    public ImageViewerPopupView isShowIndicator(boolean show) {
        this.showIndicator = show;
        return this;
    }

    /** Names the thumbnail that the shown page belongs to. */
    public void updateSrcView(ImageView srcView) {
        // This stub only stores the view. XPopup uses it as the target of the zoom-back animation
        // when the viewer closes, and no such animation exists here.
        this.srcView = srcView;
    }

    @Override
    protected void initPopupContent() {
        ViewPager2 pager = new ViewPager2(getContext());
        pager.setAdapter(new PageAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (showIndicator) {
            indicator = new TextView(getContext());
            indicator.setTextColor(Color.WHITE);
            int margin = (int) (24 * getResources().getDisplayMetrics().density);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = margin;
            addView(indicator, lp);
        }
        pager.setCurrentItem(position, false);
        showPage(position);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int page) {
                if (page != position) {
                    showPage(page);
                }
            }
        });
    }

    private void showPage(int page) {
        position = page;
        if (indicator != null) {
            indicator.setText((page + 1) + "/" + urls.size());
        }
        if (srcViewUpdateListener != null) {
            srcViewUpdateListener.onSrcViewUpdate(this, page);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a plain ImageView here, so pages cannot be pinch-zoomed as they can in
            // XPopup's viewer.
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setOnClickListener(v -> dismiss());
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int page) {
            imageLoader.loadImage(page, urls.get(page), (ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
