/*
 * Plugs Glide into the image picker's ImageLoader interface. Every path is treated as a local file
 * and turned into a file Uri. The grid variants resize, use the default image for both placeholder
 * and error, and load thumbnails either directly or through the media store. The preview variants
 * load at natural size with no placeholder.
 */
package com.xh.common.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.xh.arespunc.R;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int
            height) {
        Glide.with(activity)             //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .override(width, height)
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int
            width, int height) {
        // There is no override or placeholder, so the preview is sized by Glide from the target
        // view.
        Glide.with(activity)             //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);                         //控件
    }

    @Override
    public void displayImage(Activity activity, String path, String mimeType, long duration,
                             ImageView imageView, int width, int height) {
        // Loads through the media store. The duration goes into the argument Glide takes as a
        // modification date, which acts as part of the cache key. RESULT caches only the
        // transformed output.
        Glide.with(activity)
                .loadFromMediaStore(Uri.fromFile(new File(path)), mimeType, duration, 0)
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void displayVideo(Activity activity, byte[] videoData, String path, long duration, ImageView imageView, int width, int height) {
        // Decodes from the given bytes rather than from the path.
        Glide.with(activity)
                .load(videoData)
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(width, height)
                .into(imageView);
    }

    @Override public void displayImagePreview(Activity activity, String path, String mimeType,
                                              long dateModified, ImageView imageView, int width
            , int height){
        // Media-store preview at natural size; dateModified feeds the cache key.
        Glide.with(activity)
                .loadFromMediaStore(Uri.fromFile(new File(path)), mimeType, dateModified, 0)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Does nothing, so no memory cache is cleared.
     */
    @Override
    public void clearMemoryCache(){
        //这里是清除缓存的方法,根据需要自己实现
    }
}
