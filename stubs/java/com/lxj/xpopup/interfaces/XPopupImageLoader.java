// Stand-in for the image-loader interface of the popup library, written from the app's callers.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

/** Loads the images of an image viewer. */
public interface XPopupImageLoader {

    /** Loads the image at uri (page position) into imageView. */
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    /** The image at uri as a local file, or null. */
    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
