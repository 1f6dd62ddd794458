package com.xh.image.code.preview.ui;

import android.content.Intent;

import com.xh.common.entity.builder.IMGTitleSetBuilder;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

/**
 * 图片预览页视图
 */
public interface IMGPreviewView extends IBaseView {
    void initTitle(IMGTitleSetBuilder builder);

    void initViewPager(List<String> previewList);

    void updateIndex(String index);

    void setCurrentIndex(int position);

    void errorFinish(Intent data);

    void successFinish(Intent data);

    void errorFinish(Intent data, int errorCode);

    void successFinish(Intent data, int successCode);
}
