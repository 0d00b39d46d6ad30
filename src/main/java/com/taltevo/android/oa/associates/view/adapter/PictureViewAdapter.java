/*
 * A RecyclerView adapter that shows up to nine image URLs as fixed-size square thumbnails loaded
 * with Glide, and opens an XPopup image viewer over the whole URL list when a thumbnail is tapped.
 * Each bind loads the thumbnail and attaches a click listener that builds the viewer from the
 * tapped holder's position. When the viewer pages, a callback looks up the matching child in the
 * parent RecyclerView so the viewer can animate back to the right thumbnail. The nested
 * ImageLoader supplies the viewer's full-size loads and file downloads.
 */
package com.taltevo.android.oa.associates.view.adapter;

import com.lxj.xpopup.XPopup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.RoundAngleImageView;
import com.taltevo.android.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class PictureViewAdapter extends RecyclerView.Adapter<PictureViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; the thumbnail count is capped at nine, but the viewer
     * receives every URL in this list.
     */
    public final ArrayList<String> urls;
    public final int imageViewSize;
    public Activity activity;

    public PictureViewAdapter(Activity activity, ArrayList<String> urls, int imageViewSize) {
        this.activity = activity;
        this.urls = urls;
        this.imageViewSize = imageViewSize;
    }

    @Override
    public int getItemCount() {
        // Caps the visible cells at nine: with 12 URLs, positions 0 to 8 are bound and the last
        // three get no thumbnail.
        return urls.size() <= 9 ? urls.size() : 9;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(urls.get(position));
        holder.mImageView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The copy into an Object-typed list holds all URLs, including any past the nine
                // shown, so swiping in the viewer can reach images that have no thumbnail cell.
                ArrayList<Object> objects = new ArrayList<>(urls.size());
                objects.addAll(urls);
                new XPopup.Builder(activity)
                        .asImageViewer(holder.mImageView, position, objects, (viewer, position1) -> {
                            // getChildAt indexes the children currently attached to the
                            // RecyclerView, so it matches the adapter position only while the
                            // first item is attached; when no child exists at that index, the
                            // viewer's source view is left unchanged.
                            RecyclerView parentView = (RecyclerView) holder.itemView.getParent();
                            if (null != parentView && parentView.getChildAt(position1) != null) {
                                viewer.updateSrcView((ImageView) parentView.getChildAt(position1));
                            }
                        }, new ImageLoader()).isShowIndicator(true).show();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_associates_picture_item, parent, false);
        // Replaces the inflated layout's size so every cell is an imageViewSize by imageViewSize
        // square.
        view.setLayoutParams(new RecyclerView.LayoutParams(imageViewSize, imageViewSize));
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundAngleImageView mImageView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.rniv_pic);
        }

        private void bindData(String url) {
            // A null or empty URL issues no Glide request, so the view keeps whatever drawable it
            // already shows.
            if (Utils.isNullString(url)) {
                return;
            }
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving thumbnail memory.
            // Transforms and the crossfade are disabled, and the grey placeholder is shown until
            // the load completes.
            RequestOptions options1 = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .priority(Priority.IMMEDIATE)
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(mImageView)
                    .load(url)
                    .apply(options1
                            .placeholder(R.drawable.bg_default_grey))
                    .into(mImageView);
        }
    }

    /**
     * The private constructor means instances are only created by this adapter, one per viewer
     * opened.
     */
    public static class ImageLoader implements com.lxj.xpopup.interfaces.XPopupImageLoader {

        private ImageLoader() {
        }

        @Override
        public void loadImage(int requestCode, @NonNull Object fromUri, @NonNull ImageView into) {
            // SIZE_ORIGINAL decodes the image at its full resolution rather than the target view's
            // size, because the viewer allows zooming.
            RequestOptions options = new RequestOptions()
                    .override(Target.SIZE_ORIGINAL)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .dontAnimate()
                    .dontTransform();
            Glide.with(into)
                    .load(fromUri)
                    .apply(options
                            .placeholder(R.drawable.bg_default_grey))
                    .into(into);
        }

        @Nullable
        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // get() blocks the calling thread until the download finishes; any failure is
                // printed and null is returned instead of a file.
                return Glide.with(context)
                        .downloadOnly()
                        .load(uri)
                        .submit()
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
