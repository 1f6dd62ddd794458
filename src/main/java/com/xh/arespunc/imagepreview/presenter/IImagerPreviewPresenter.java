/*
 * Presenter contract behind the image preview screen, supplying a group's images and starting
 * index and saving a picture by its load URL.
 */
package com.xh.arespunc.imagepreview.presenter;

import com.xh.arespunc.imagepreview.view.ImagePreviewActivity;

import java.util.List;

public interface IImagerPreviewPresenter {
    boolean isGroupChat(String groupId);

    List<ImagePreviewActivity.Image> getImages(String currentGroupId);

    int getCurIndex(long id);

    /**
     * 保存图片
     */
    void savePicture(String loadUrl);
}
