/*
 * Supplies the integers minValue to maxValue inclusive to a wheel, each padded with zeros to two
 * digits.
 */
package com.xh.common.widget.wheel;

import android.content.Context;

import java.util.Locale;

/**
 * The numbers minValue..maxValue, at least two digits wide ("08").
 */
public class DefineTimeNumericWheelAdapter extends WheelTextAdapter {
    private final int minValue;
    private final int maxValue;

    public DefineTimeNumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // An inclusive range: 0..59 gives 60 items, and a max one below the min gives none.
        return maxValue - minValue + 1;
    }

    @Override
    protected String getItemText(int index) {
        // Index 0 maps to minValue, so index 5 of a range starting at 1 reads "06"; three-digit
        // values keep all their digits.
        return String.format(Locale.CHINA, "%02d", minValue + index);
    }
}
