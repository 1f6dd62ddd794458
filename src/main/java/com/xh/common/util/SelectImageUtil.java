/*
 * Opens image-picking screens for a result. These are either the ImagePicker grid activity, set up
 * beforehand by initImgPicker, or the app's own CameraActivity. The result returns to the calling
 * activity under the given request code.
 */
package com.xh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xh.arespunc.chat.view.CameraActivity;

public class SelectImageUtil {


    /**
     * @param crop 是否裁剪
     */
    public static void initImgPicker(boolean crop){
        // ImagePicker is a shared instance, so these settings apply to every later picker launch
        // until they are changed again.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCrop(crop);//是否裁剪
        imagePicker.setShowCamera(false);//不显示相机按钮
        imagePicker.setMultiMode(false);//不采用多选模式
    }

    /**
     * 打开相机
     */
    public static void getPicFromCamera(Context context, int requestCode) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        // The grid activity is started with the "TAKE" extra set to true. The context must be an
        // Activity, since it is cast without a check.
        intent.putExtra("TAKE", true);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void getPicFromCustomCamera(Context context,int requestCode){
        Intent intent = new Intent(context,CameraActivity.class);
        // Unlike the other launchers, a non-Activity context is skipped silently instead of
        // failing on the cast.
        if (context instanceof Activity){
            ((Activity) context).startActivityForResult(intent,requestCode);
        }
    }


    public static void getPicFromAlbumWithLandCrop(Context context, int requestCode) {
        getPicFromAlbum(context, requestCode, "landscape");
    }

    public static void getPicFromAlbumWithPortCrop(Context context, int requestCode) {
        getPicFromAlbum(context, requestCode, "portrait");
    }


    /**
     * The orientation string, "landscape" or "portrait" from the two wrappers, is passed under
     * "extra_screen_orientation" for the grid activity to read.
     */
    public static void getPicFromAlbum(Context context, int requestCode, String screenOrientation) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("extra_screen_orientation", screenOrientation);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
