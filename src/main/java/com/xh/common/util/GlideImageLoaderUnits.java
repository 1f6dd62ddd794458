/*
 * A shared wrapper around Glide for ImageViews. The loadImage overloads route a path that starts
 * with "http" to a network load and anything else to a local file Uri. Sized variants add override
 * and fitCenter. Other variants let the caller choose placeholder and error images or skip both
 * caches. Most calls use the full disk cache strategy, turn off the load animation and show
 * ic_imgloading while loading. Every method starts a request at once and returns nothing, so
 * results only show up in the given view.
 */
package com.xh.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.xh.arespunc.R;

import java.io.File;

public class GlideImageLoaderUnits {
    /**
     * Lazily created on first getInstance call; the class holds no other state.
     */
    private static GlideImageLoaderUnits glideImageLoaderUnits;

    /**
     * Because the method itself is synchronized, concurrent first calls still create only one
     * instance.
     */
    public static synchronized GlideImageLoaderUnits getInstance() {
        if (glideImageLoaderUnits == null) {
            synchronized (GlideImageLoaderUnits.class) {
                if (glideImageLoaderUnits == null) {
                    glideImageLoaderUnits = new GlideImageLoaderUnits();
                }
            }
        }
        return glideImageLoaderUnits;
    }

    /**
     * 加载本地图片
     *
     * @param context   上下文
     * @param localPath 本地路径
     * @param imageview
     */
    public void loadDiskImg(Context context, String localPath, ImageView imageview, int width, int height) {
        // Resized to width by height and centred with fitCenter. Failures show ic_loaderror.
        Glide.with(context)
                .load(Uri.fromFile(new File(localPath)))
                .override(width, height)
                .error(R.drawable.ic_loaderror)
                .placeholder(R.drawable.ic_imgloading)  // 用于在请求数据的过程中显示的一张图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()            // 居中显示
                .dontAnimate()          // 移除系统自带的加载动画
                .into(imageview);
    }

    /**
     * 加载本地图片
     *
     * @param context   上下文
     * @param localPath 本地路径
     * @param imageview
     */
    public void loadDiskImg(Context context, String localPath, ImageView imageview) {
        // With no override, Glide sizes the image from the target view.
        Glide.with(context)
                .load(Uri.fromFile(new File(localPath)))
                .error(R.drawable.ic_loaderror)
                .placeholder(R.drawable.ic_imgloading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()          // 移除系统自带的加载动画
                .into(imageview);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param imgpath
     * @param imageview
     */
    public void loadImg(Context context, String imgpath, ImageView imageview) {
        // Unlike the local variants, no fitCenter is applied here.
        Glide.with(context)
                .load(imgpath)
                .error(R.drawable.ic_loaderror)
                .placeholder(R.drawable.ic_imgloading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()          // 移除系统自带的加载动画
                .into(imageview);
    }

    /**
     * 加载网络图片，并自定义占位图
     * @param context
     * @param imgpath
     * @param imageview
     * @param placeholderImg 加载过程中显示的图片
     */
    public void loadImage(Context context, String imgpath, ImageView imageview, int placeholderImg) {
        // A failed load shows ic_imgloading, not ic_loaderror as in the other methods.
        Glide.with(context)
                .load(imgpath)
                .error(R.drawable.ic_imgloading)
                .placeholder(placeholderImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()          // 移除系统自带的加载动画
                .into(imageview);
    }

    /**
     * 加载网络图片的局部（控制中图片）
     *
     * @param context
     * @param imgpath
     * @param imageview
     * @param width
     * @param height
     */
    public void loadImg(Context context, String imgpath, ImageView imageview, int width, int height) {
        // Network counterpart of the sized loadDiskImg, with the same resize and fitCenter.
        Glide.with(context)
                .load(imgpath)
                .override(width, height)
                .error(R.drawable.ic_loaderror)
                .placeholder(R.drawable.ic_imgloading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()          // 移除系统自带的加载动画
                .into(imageview);
    }

    /**
     * 根据图片地址加载图片
     *
     * @param context   上下文
     * @param imagePath 本地路径或者网络图片
     * @param imageview
     */
    public void loadImage(Context context, String imagePath, ImageView imageview) {
        // The "http" prefix also matches "https". A null path goes to loadDiskImg, where new
        // File(null) throws a NullPointerException.
        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http")) {
            loadImg(context, imagePath, imageview);
        } else {
            loadDiskImg(context, imagePath, imageview);
        }
    }

    /**
     * 根据图片地址加载图片,并传入图片宽度和高度
     *
     * @param context   上下文
     * @param imagePath 图片路径
     * @param imageview
     * @param width
     * @param height
     */
    public void loadImage(Context context, String imagePath, ImageView imageview, int width, int height) {
        Log.d("loadImage", "width:" + width + " height:" + height);
        // Same routing as the three-argument loadImage, but carries the target size through.
        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http")) {
            loadImg(context, imagePath, imageview, width, height);
        } else {
            loadDiskImg(context, imagePath, imageview, width, height);
        }
    }

    /**
     * 加载图片，并跳过缓存
     *
     * @param context
     * @param imgpath
     * @param imageview
     * @param width
     * @param height
     */
    public void loadImageNoCache(Context context, String imgpath, ImageView imageview, int width, int height) {
        // Skips both the memory and disk caches, so every call fetches the image again.
        Glide.with(context)
                .load(imgpath)
                .override(width, height)
                .error(R.drawable.ic_loaderror)
                .placeholder(R.drawable.ic_imgloading)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)// 不进行SD卡的缓存
                .fitCenter() // 居中显示
                .dontAnimate() //移除系统自带的加载动画
                .into(imageview);
    }

    /**
     * 加载网络，本地图片，并传入图片宽度和高度，占位图和失败占位图
     *
     * @param context         上下文
     * @param imagePath       图片路径
     * @param imageview
     * @param width           指定加载图片的宽显示
     * @param height          指定加载图片的高显示
     * @param placeholderImg  指定占位顺序里为0的图，就是在图片还没完全解析出来时显示的图
     * @param errorImg        指定占位顺序里为1的图，就是在图片解析失败时显示的图
     */
    public void loadImageCustom(Context context, String imagePath, ImageView imageview, int width, int height,
                                int placeholderImg, int errorImg) {
        // There is no dontAnimate or fitCenter here, unlike most loaders in this class.
        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http")) {
            Glide.with(context)
                    .load(imagePath)
                    .override(width, height)
                    .error(errorImg)
                    .placeholder(placeholderImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageview);
        } else {
            Glide.with(context)
                    .load(Uri.fromFile(new File(imagePath)))
                    .override(width, height)
                    .error(errorImg)
                    .placeholder(placeholderImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageview);
        }
    }

    /**
     * 加载网络，本地图片，占位图和失败占位图
     *
     * @param context          上下文
     * @param imagePath        图片路径
     * @param imageview
     * @param placeholderImgId 指定占位顺序里为0的图，就是在图片还没完全解析出来时显示的图
     * @param errorImgId       指定占位顺序里为1的图，就是在图片解析失败时显示的图
     */
    public void loadImageCustom(Context context, String imagePath, ImageView imageview, int placeholderImgId,
                                int errorImgId) {
        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http")) {
            // asBitmap decodes the network image as a still bitmap. SIZE_ORIGINAL keeps full
            // resolution, so large images use as much memory as their pixel count needs.
            Glide.with(context)
                    .load(imagePath)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .placeholder(placeholderImgId)
                    .error(errorImgId)
                    .dontAnimate()
                    .into(imageview);
        } else {
            // The local branch likewise loads at original size with the caller's images.
            Glide.with(context)
                    .load(Uri.fromFile(new File(imagePath)))
                    .error(errorImgId)
                    .placeholder(placeholderImgId)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageview);
        }
    }

}
