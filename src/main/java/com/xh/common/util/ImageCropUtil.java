/*
 * Starts one of three image-crop activities for a file path, each given a request code and request
 * data from a fresh IMGCropBuilder. The quiz and session variants also merge extras from a
 * caller's intent. A launch either runs in a new task with no result coming back, or goes through
 * startActivityForResult with request code 10005, which the calling Activity's onActivityResult
 * must match.
 */
package com.xh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.imagecrop.XyIMGCropActivity;
import com.xh.arespunc.quiz.ui.activity.QuizIMGCropActivity;
import com.xh.arespunc.quiz.ui.activity.SessionIMGCropActivity;
import com.xh.common.entity.builder.IMGCropBuilder;

public class ImageCropUtil {

    /**
     * 作业相关的
     * launchQuiz IMGCrop 根据requestCode跳转返回吧
     *
     * @param context
     * @param intent
     * @param path
     * @param circleId
     */
    public static void launchQuizCrop(Context context, Intent intent, String path, Long circleId, boolean isFromAnotherTask) {
        Intent cropIntent = new Intent(context, QuizIMGCropActivity.class);
        // Outside an Activity's stack the crop page needs its own task, so it is started plainly
        // and no result returns.
        if (isFromAnotherTask){
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IMGCropBuilder builder = IMGCropBuilder.init();
        cropIntent.putExtra("requestCode", builder.getRequestCode());
        cropIntent.putExtra("requestData", builder.path(path));
        if (intent != null) {
            // Copied after the builder values, so a requestCode or requestData key in the caller's
            // intent replaces them.
            cropIntent.putExtras(intent);
        }

        // -1 means no circle; launchCrop passes it so that the extra is left out.
        if (circleId!=-1){
            cropIntent.putExtra("circleId",circleId);
        }

        // The result path casts context to Activity, so callers passing false must supply an
        // Activity.
        if (isFromAnotherTask) {
            context.startActivity(cropIntent);
        } else {
            ((Activity) context).startActivityForResult(cropIntent, 10005);
        }
    }

    /**
     * 以新任务启动会话裁剪页 path 资源路径
     */
    public static void launchSessionCrop(Context context, Intent intent, String path) {
        Intent cropIntent = new Intent(context, SessionIMGCropActivity.class);
        cropIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IMGCropBuilder builder = IMGCropBuilder.init();
        cropIntent.putExtra("requestCode", builder.getRequestCode());
        cropIntent.putExtra("requestData", builder.path(path));
        if (intent != null) {
            cropIntent.putExtras(intent);
        }
        context.startActivity(cropIntent);
    }

    public static void launchCrop(Context context, String path) {
        // Same-task quiz crop with no extra intent or circle, so context must be an Activity.
        launchQuizCrop(context, null, path,-1L, false);
    }

    /**
     * 启动普通裁剪页并等待结果 path 资源路径
     */
    public static void launchNormalCrop(Activity context, String path) {
        int requestCode = 10005;
        // Unlike the quiz variant, this one merges no caller extras and always waits for a result
        // under 10005.
        Intent cropIntent = new Intent(context, XyIMGCropActivity.class);
        IMGCropBuilder builder = IMGCropBuilder.init();
        cropIntent.putExtra("requestCode", builder.getRequestCode());
        cropIntent.putExtra("requestData", builder.path(path));
        context.startActivityForResult(cropIntent, requestCode);
    }
}
