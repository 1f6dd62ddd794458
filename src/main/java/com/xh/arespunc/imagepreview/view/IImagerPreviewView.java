package com.xh.arespunc.imagepreview.view;

/**
 * 大图浏览页面view接口
 */

public interface IImagerPreviewView {
    /**
     * 显示Toast
     */
    void showMsg(String msg);
}
