package com.xh.image.code.preview.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.xh.common.entity.builder.IMGTitleSetBuilder;
import com.xh.image.code.preview.ui.IMGPreviewView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览：previewList(图片路径) + position；可勾选图片，结果 data 为勾选的路径列表
 */
public class IMGPreviewPresenter extends XhBasePresenter<IMGPreviewView> implements ViewPager.OnPageChangeListener {

    private List<String> previewList = new ArrayList<>();
    private final ArrayList<String> selectList = new ArrayList<>();

    public void dealIntent(Intent intent) {
        List<String> list = intent.getStringArrayListExtra("previewList");
        if (list == null || list.isEmpty()) {
            Intent data = new Intent();
            data.putExtra("data", "参数错误");
            mView.errorFinish(data);
            return;
        }
        previewList = list;
        int position = Math.max(0, Math.min(intent.getIntExtra("position", 0), list.size() - 1));
        mView.initTitle(IMGTitleSetBuilder.init().setTitle(""));
        mView.initViewPager(previewList);
        mView.setCurrentIndex(position);
        onPageSelected(position);
    }

    public void checked(int position, boolean checked) {
        String path = previewList.get(position);
        selectList.remove(path);
        if (checked) {
            selectList.add(path);
        }
    }

    public void rightClick(int position, String text) {
        checked(position, true);
        sure();
    }

    public void sure() {
        mView.successFinish(result());
    }

    public void finish() {
        mView.successFinish(result(), Activity.RESULT_CANCELED);
    }

    private Intent result() {
        Intent data = new Intent();
        data.putStringArrayListExtra("data", selectList);
        return data;
    }

    @Override
    public void onPageSelected(int position) {
        mView.updateIndex((position + 1) + "/" + previewList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
