/*
 * Carries a chosen picture's path between screens as a Parcelable.
 */
package com.taltevo.android.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture chosen from the device: its file path.
 */
public class Image implements Parcelable {
    public String urlPath;

    public Image(String urlPath) {
        this.urlPath = urlPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The path is the only value written, and createFromParcel reads exactly that one string
        // back, so both sides must change together.
        dest.writeString(urlPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
