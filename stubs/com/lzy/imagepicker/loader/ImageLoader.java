// Stand-in for the lzy ImagePicker fork (com.lzy.imagepicker, not served here): how the app draws the picker's thumbnails and previews.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImage(Activity activity, String path, String mimeType, long duration, ImageView imageView, int width, int height);

    void displayVideo(Activity activity, byte[] videoData, String path, long duration, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, String mimeType, long dateModified, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
