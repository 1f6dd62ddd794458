/*
 * Checks a crop request passed in an Intent, sets up the view with a title, image path and scale,
 * then crops and saves the image to a new JPG file. The view is both driven and finished by this
 * presenter. Crop and save results come back through the callback methods below. Each outcome ends
 * the view with a result Intent whose "data" extra holds either the saved file path or an error
 * message.
 */
package com.example.imagecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.xh.common.entity.builder.IMGCropBuilder;
import com.xh.common.entity.builder.IMGTitleSetBuilder;
import com.xh.common.util.IMGFileUtils;
import com.xh.common.widget.crop.IMGCropImageView;
import com.xh.common.widget.crop.callback.IMGCropCallback;
import com.xh.common.widget.crop.callback.IMGSaveCallback;
import com.xh.image.code.crop.presenter.IMGCropPresenter;
import com.xh.image.code.crop.ui.IMGCropView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.File;

public class XyIMGCropPresenter extends XhBasePresenter<IMGCropConfigView> implements IMGCropPresenter, IMGCropCallback, IMGSaveCallback {

    private static final String TAG = "IMGCropPresenter";

    @Override
    public void dealIntent(Intent intent) {
        // When the extra is absent the request code defaults to 0, so the check below rejects the
        // request.
        short requestCode = intent.getShortExtra("requestCode", (short) 0);
        String orientation = intent.getStringExtra("screenOrientation");

        if (mView == null) {
            return;
        }
        // The orientation is shown before any checks, so it reaches the view even when the request
        // is later rejected.
        mView.showScreenOrientation(orientation);

        //开始处理
        IMGCropBuilder cropBuilder = (IMGCropBuilder) intent.getSerializableExtra("requestData");
        // Only request code 10005 with a non-null builder goes on. Each rejection below puts a
        // message under "data", calls errorFinish and returns.
        if (requestCode != 10005 || cropBuilder == null) {
            Intent resultData = new Intent();
            resultData.putExtra("data", "参数错误");
            mView.errorFinish(resultData);
            Log.e(TAG, "参数错误");
            return;
        }

        String path = cropBuilder.getPath();
        int size = cropBuilder.getSize();
        // The path must be non-empty and must exist on disk.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {

            Intent resultData = new Intent();
            resultData.putExtra("data", "文件路径错误");
            mView.errorFinish(resultData);
            Log.e(TAG, "文件路径错误");
            return;
        }

        // Sizes from 1 to 100 inclusive pass; for example, 0 or 101 is rejected.
        if (size <= 0 || size > 100) {
            Intent resultData = new Intent();
            resultData.putExtra("data", "文件缩放比列错误，只能在1到100的范围内");
            mView.errorFinish(resultData);
            Log.e(TAG, "文件缩放比列错误");
            return;
        }

        //设置标题
        IMGTitleSetBuilder titleSetBuilder = IMGTitleSetBuilder.init()
                .setTitle("")//标题内容
                .setRightTxt("确定");//标题右边文字按钮
        // The title is set first, then the image path, then its size.
        mView.setTitleBuilder(titleSetBuilder);
        //设置图片
        mView.setCropImage(path);
        mView.setImageSize(size);

    }

    @Override
    public void rotateLeft() {
        // Minus 90 degrees turns the image left; rotateRight uses plus 90.
        mView.rotateImage(IMGCropImageView.RotateDegrees.ROTATE_M90D);
    }

    @Override
    public void rotateRight() {
        mView.rotateImage(IMGCropImageView.RotateDegrees.ROTATE_90D);
    }

    @Override
    public void crop() {
        if (mView == null) {
            Log.d(TAG, "crop mView == null");
            return;
        }
        // If creating the file fails, the progress indicator is hidden again because cropImage is
        // never reached.
        mView.showProgress("裁剪中...");
        Uri uri = null;
        try {
            File file = IMGFileUtils.createCropFile(".JPG");
            Log.d(TAG, "开始裁剪 预保存路径:" + file.getAbsolutePath());
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            mView.hideProgress();
            mView.showToast("文件创建失败");
            return;
        }
        // This presenter is passed twice, as the crop callback and as the save callback. Results
        // return through the onSuccess overloads and onError.
        mView.cropImage(uri, this, this);
    }

    private void onCropSuccess(final Uri uri) {
        // The Handler is bound to the calling thread's Looper, so this runs later on that thread.
        // mView is checked again because the view may be gone by then.
        new Handler().post(new Runnable() {
            public void run() {
                if (mView != null) {
                    mView.hideProgress();
                }
                Intent data = new Intent();
                data.putExtra("data", uri.getPath());
                if (mView != null) {
                    mView.successFinish(data);
                }
            }
        });
    }

    private void onCropError() {
        if (mView != null) {
            Intent data = new Intent();
            data.putExtra("data", "裁剪保存失败");
            mView.errorFinish(data);
        }
    }

    @Override
    public void onSuccess(Bitmap cropped) {
        Log.d(TAG, "裁剪成功");

    }

    @Override
    public void onSuccess(Uri saveUri) {
        // An empty path is logged as a placeholder, but the Uri is passed on unchanged.
        Log.d(TAG, "裁剪保存成功,图片保存地址:" + (TextUtils.isEmpty(saveUri.getPath()) ? "未知地址" : saveUri.getPath()));
        onCropSuccess(saveUri);
    }

    @Override
    public void onError() {
        // The error result is sent before logging; if the view is gone, only the log remains.
        onCropError();
        Log.e(TAG, "裁剪保存失败");
    }
}
