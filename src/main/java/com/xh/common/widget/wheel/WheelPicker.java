/*
 * Wraps WheelView for lists of WheelBean. setDataList keeps the beans and feeds only their names
 * to a ListWheelAdapter, so a wheel position indexes straight into getDataList. The position
 * methods delegate to the current item, and change events ride on the scrolling-finished callback.
 */
package com.xh.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel listing WheelBean items by their names.
 */
public class WheelPicker extends WheelView {
    private List<? extends WheelBean> dataList = new ArrayList<>();

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<? extends WheelBean> list) {
        // The bean list is stored as given; the new adapter replaces the old one and starts again
        // with default text size, colour and label.
        dataList = list;
        List<String> names = new ArrayList<>();
        for (WheelBean bean : list) {
            names.add(bean.getItemName());
        }
        setViewAdapter(new ListWheelAdapter(getContext(), names));
    }

    /**
     * False while the wheel is still moving, when its position is not final yet.
     */
    public boolean isComputeFinish() {
        return !isScrolling();
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void setCurrentPosition(int position) {
        setCurrentItem(position);
    }

    public List<? extends WheelBean> getDataList() {
        return dataList;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Fires only when a turn settles, never for setCurrentPosition calls.
                listener.onWheelChange(WheelPicker.this, getCurrentItem());
            }
        });
    }

    public interface OnWheelChangeListener {
        void onWheelChange(WheelPicker picker, int position);
    }
}
