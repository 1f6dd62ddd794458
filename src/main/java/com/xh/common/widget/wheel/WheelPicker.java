package com.xh.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel listing WheelBean items by their names.
 */
public class WheelPicker extends WheelView {

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<? extends WheelBean> list) {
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
}
