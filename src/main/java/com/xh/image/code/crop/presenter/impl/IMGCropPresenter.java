/*
 * Checks the incoming crop request and sets up the view with its image and size. On crop it saves
 * the cropped image to a new file. It acts as both crop and save callback: the saved file's path
 * finishes the screen with success, and any bad argument or failed save finishes it with an error
 * message under the "data" extra.
 */
package com.xh.image.code.crop.presenter.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.xh.common.entity.builder.IMGCropBuilder;
import com.xh.common.entity.builder.IMGTitleSetBuilder;
import com.xh.common.util.IMGFileUtils;
import com.xh.common.widget.crop.IMGCropImageView;
import com.xh.common.widget.crop.callback.IMGCropCallback;
import com.xh.common.widget.crop.callback.IMGSaveCallback;
import com.xh.image.code.crop.ui.IMGCropView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.File;

/**
 * 裁剪：requestCode 10005 + requestData(IMGCropBuilder)，结果 data 为裁剪后路径或错误信息
 */
public class IMGCropPresenter extends XhBasePresenter<IMGCropView>
        implements com.xh.image.code.crop.presenter.IMGCropPresenter, IMGCropCallback, IMGSaveCallback {

    @Override
    public void dealIntent(Intent intent) {
        if (mView == null) {
            return;
        }
        IMGCropBuilder builder = (IMGCropBuilder) intent.getSerializableExtra("requestData");
        // The request code is read as a short; a missing one reads as 0 and fails like a wrong
        // one.
        if (intent.getShortExtra("requestCode", (short) 0) != 10005 || builder == null) {
            error("参数错误");
            return;
        }
        String path = builder.getPath();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            error("文件路径错误");
            return;
        }
        // Accepts 1 through 100 inclusive; 0 or 101 ends the screen with an error.
        if (builder.getSize() <= 0 || builder.getSize() > 100) {
            error("文件缩放比列错误，只能在1到100的范围内");
            return;
        }
        mView.setTitleBuilder(IMGTitleSetBuilder.init().setTitle("").setRightTxt("确定"));
        mView.setCropImage(path);
        mView.setImageSize(builder.getSize());
    }

    private void error(String msg) {
        Intent data = new Intent();
        data.putExtra("data", msg);
        mView.errorFinish(data);
    }

    @Override
    public void rotateLeft() {
        mView.rotateImage(IMGCropImageView.RotateDegrees.ROTATE_M90D);
    }

    @Override
    public void rotateRight() {
        mView.rotateImage(IMGCropImageView.RotateDegrees.ROTATE_90D);
    }

    @Override
    public void crop() {
        if (mView == null) {
            return;
        }
        Uri uri;
        try {
            // The target file is created before any progress shows; if creation throws, only a
            // toast appears and the screen stays open.
            uri = Uri.fromFile(IMGFileUtils.createCropFile(".JPG"));
        } catch (Exception e) {
            mView.showToast("文件创建失败");
            return;
        }
        mView.showProgress("裁剪中...");
        // This presenter is passed as both callbacks, so the outcome arrives in onSuccess(Uri) or
        // onError.
        mView.cropImage(uri, this, this);
    }

    @Override
    public void onSuccess(Bitmap cropped) {
    }

    @Override
    public void onSuccess(Uri saveUri) {
        if (mView != null) {
            mView.hideProgress();
            Intent data = new Intent();
            // The result is the saved file's path, not the Uri string.
            data.putExtra("data", saveUri.getPath());
            mView.successFinish(data);
        }
    }

    @Override
    public void onError() {
        if (mView != null) {
            mView.hideProgress();
            error("裁剪保存失败");
        }
    }
}
