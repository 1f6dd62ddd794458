/*
 * Radio group whose children hold colors, letting callers read the selected color, select a child
 * by color value, or clear every child. The select and clear loops cast each child to ColorRadio,
 * so every child must be one.
 */
package com.calretro.editor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class ColorGroup extends RadioGroup {

    public ColorGroup(Context context) {
        super(context);
    }

    public ColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCheckColor() {
        // With nothing checked, the id is -1 and the lookup gives null, so white is returned.
        ColorRadio colorRadio = findViewById(getCheckedRadioButtonId());
        if (colorRadio != null) {
            return colorRadio.getColor();
        }
        return 0xffffffff;//返回白色
    }

    //设置默认被选中的颜色
    public void setCheckColor(int color) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ColorRadio colorRadio = (ColorRadio) getChildAt(i);
            // Only the first child with an equal color is checked, and with no match the selection
            // is left as it was.
            if (colorRadio.getColor() == color) {
                colorRadio.setChecked(true);
                break;
            }
        }
    }

    //清除所有选中的颜色
    public void clearChecked() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ColorRadio colorRadio = (ColorRadio) getChildAt(i);
            colorRadio.clearChecked();
        }
    }
}
