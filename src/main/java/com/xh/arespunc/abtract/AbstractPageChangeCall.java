package com.xh.arespunc.abtract;

import androidx.viewpager.widget.ViewPager;

/**
 * 只关心页面选中
 */
public abstract class AbstractPageChangeCall implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
