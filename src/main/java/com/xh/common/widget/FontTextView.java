/*
 * Sets a text view's typeface from a numeric layout attribute, can draw a line along its bottom
 * edge, and can switch text size and colour when its selected state changes. init reads the
 * attributes once, from the two- and three-argument constructors only. The one-argument
 * constructor skips init, so the underline stays off and size switching stays disabled. onDraw
 * reuses a paint created on first draw. setSelected applies the sizes and colours stored by init
 * or by the setters.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.arespunc.R;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

public class FontTextView extends AppCompatTextView {
    /**
     * The default opaque white also marks "no underline": onDraw returns early whenever color
     * equals it, so a line in exactly that colour is never drawn.
     */
    private int color = 0xFFFFFFFF; // 分割线的颜色
    private int height = 1;  // 分割线的高度
    private Paint mPaint; // 画笔
    /**
     * setSelected changes nothing unless both this and selectSize are non-zero.
     */
    private int defaultSize;
    private int selectSize;
    /**
     * Both colours start at 0, a fully transparent ARGB value, and setSelected applies them
     * whenever both sizes are set.
     */
    private int defaultColor = 0;
    private int selectColor = 0;

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setIncludeFontPadding(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        int fontType = typedArray.getInt(R.styleable.FontTextView_fontType, 0);
        // Value 10 takes the adaptation util's full typeface and bypasses FontProvider; value 0
        // keeps the typeface inherited from the style.
        if (10 == fontType) {
            setTypeface(TextViewAdaptationUtil.getFullTypeface());
        } else if (0 != fontType) {
            FontType type = null;
            // Values 1 to 9 each map to one FontType; any other non-zero value leaves type null,
            // and that null is passed to FontProvider as it is.
            switch (fontType) {
                case 1:
                    type = FontType.SANS_REGULAR;
                    break;
                case 2:
                    type = FontType.SANS_BOLD;
                    break;
                case 3:
                    type = FontType.SANS_MEDIUM;
                    break;
                case 4:
                    type = FontType.SERIF_REGULAR;
                    break;
                case 5:
                    type = FontType.SERIF_BOLD;
                    break;
                case 6:
                    type = FontType.DIN_REGULAR;
                    break;
                case 7:
                    type = FontType.DIN_BOLD;
                    break;
                case 8:
                    type = FontType.DIN_MEDIUM;
                    break;
                case 9:
                    type = FontType.BRUSH_SCRIPT_MT_ITALIC;
                    break;
            }
            Typeface typeface = FontProvider.getTypeface(type);
            setTypeface(typeface);
        }
        color = typedArray.getColor(R.styleable.FontTextView_underlineColor, 0xFFFFFFFF);

        // Offset conversion truncates to whole pixels; the default stroke is 1 px.
        height = typedArray.getDimensionPixelOffset(R.styleable.FontTextView_underlineHeight, 1);

        // The values are read in pixels, but setSelected later passes them to setTextSize, which
        // reads a plain number in scaled-pixel units.
        defaultSize = typedArray.getDimensionPixelSize(R.styleable.FontTextView_android_textSize, 0);
        selectSize = typedArray.getDimensionPixelSize(R.styleable.FontTextView_android_textStyle, 0);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (0xFFFFFFFF == color) {
            return;
        }
        // The paint takes color and the stroke height from the first draw; later draws reuse it
        // unchanged.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setStrokeWidth(height);
            mPaint.setColor(color);
        }
        int scrollX = getScrollX();
        int width = getMeasuredWidth();
        // This local shadows the stroke-height field. The line lies one pixel above the bottom. It
        // ends at scrollX + width so it spans the visible area when scrolled: with width 200 and
        // scrollX 50 it runs to x = 250.
        int height = getMeasuredHeight();
        canvas.drawLine(0, height - 1, scrollX + width, height - 1, mPaint);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // super still records the selected state even when the size and colour switch is skipped.
        if(selectSize == 0 || defaultSize == 0){
            return;
        }
        if (selected) {
            setTextSize(selectSize);
            setTextColor(selectColor);
        } else {
            setTextSize(defaultSize);
            setTextColor(defaultColor);
        }
    }

    public void setDefaultSize(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public void setSelectSize(int selectSize) {
        this.selectSize = selectSize;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }
}
