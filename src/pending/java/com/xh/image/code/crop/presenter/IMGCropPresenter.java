package com.xh.image.code.crop.presenter;

import android.content.Intent;

/**
 * 裁剪页逻辑
 */
public interface IMGCropPresenter {
    void dealIntent(Intent intent);

    void rotateLeft();

    void rotateRight();

    void crop();
}
