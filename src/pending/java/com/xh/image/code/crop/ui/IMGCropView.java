package com.xh.image.code.crop.ui;

import android.content.Intent;
import android.net.Uri;

import com.xh.common.entity.builder.IMGTitleSetBuilder;
import com.xh.common.widget.crop.IMGCropImageView;
import com.xh.common.widget.crop.callback.IMGCropCallback;
import com.xh.common.widget.crop.callback.IMGSaveCallback;
import com.xh.xhcore.common.base.IBaseView;

/**
 * 裁剪页视图
 */
public interface IMGCropView extends IBaseView {
    void setTitleBuilder(IMGTitleSetBuilder builder);

    void setCropImage(String path);

    void setImageSize(int size);

    void rotateImage(IMGCropImageView.RotateDegrees degrees);

    void cropImage(Uri saveUri, IMGCropCallback cropCallback, IMGSaveCallback saveCallback);

    void errorFinish(Intent intent);

    void successFinish(Intent intent);
}
