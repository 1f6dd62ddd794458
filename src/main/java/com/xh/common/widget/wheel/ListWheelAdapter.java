/*
 * Shows a list of strings on a wheel, one per item; the list is kept rather than copied, so later
 * changes to it show through.
 */
package com.xh.common.widget.wheel;

import android.content.Context;

import java.util.List;

public class ListWheelAdapter extends WheelTextAdapter {
    private final List<String> items;

    public ListWheelAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected String getItemText(int index) {
        return items.get(index);
    }
}
