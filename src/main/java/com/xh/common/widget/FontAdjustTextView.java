/*
 * TextView that reads a font choice, underline colour and height, and two text sizes from its XML
 * attributes, then applies the font through FontProvider. For non-default typefaces it adds one
 * 7.5th of the text size to a vertical padding to adjust the baseline, always starting from
 * paddings captured on the first setFontType. onDraw adds an underline along the bottom, and
 * setSelected swaps between a default and a selected size and colour.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.xh.arespunc.R;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

public class FontAdjustTextView extends FontTextView {


    private int color = 0xFFFFFFFF;

    private int height = 1;

    private int defaultColor=0;

    private int selectColor=0;

    private boolean isDefault=false;

    private FontType font = null;

    private Paint mPaint;

    private int gravity = -1;

    private int left, top, right, bottom, defaultSize,selectSize;

    /**
     * Skips init, so no attributes are read: font stays null, gravity stays -1 and the underline
     * colour keeps its default.
     */
    public FontAdjustTextView(Context context) {
        super(context);
    }

    public FontAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FontAdjustTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
        setIncludeFontPadding(false);
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        int fontType = a.getInt(R.styleable.FontTextView_fontType, 0);

        // 10 sets a typeface directly without setFontType, so no paddings are captured and no
        // baseline shift happens; 1 to 9 map to FontType values, and any other non-zero value
        // calls setFontType with null.
        if(10 == fontType){
            setTypeface(TextViewAdaptationUtil.getFullTypeface());
        }else if (fontType != 0) {
            switch (fontType) {
                case 1:
                    font = FontType.SANS_REGULAR;
                    break;
                case 2:
                    font = FontType.SANS_BOLD;
                    break;
                case 3:
                    font = FontType.SANS_MEDIUM;
                    break;
                case 4:
                    font = FontType.SERIF_REGULAR;
                    break;
                case 5:
                    font = FontType.SERIF_BOLD;
                    break;
                case 6:
                    font = FontType.DIN_REGULAR;
                    break;
                case 7:
                    font = FontType.DIN_BOLD;
                    break;
                case 8:
                    font = FontType.DIN_MEDIUM;
                    break;
                case 9:
                    font = FontType.BRUSH_SCRIPT_MT_ITALIC;
                    break;
            }
            setFontType(font);
        }

        // underlinecolor
        this.color = a.getColor(R.styleable.FontTextView_underlineColor, 0xFFFFFFFF);
        // underlineheight
        this.height = a.getDimensionPixelOffset(R.styleable.FontTextView_underlineHeight, 1);

        this.defaultSize = a.getDimensionPixelSize(R.styleable.FontTextView_android_textSize, 0);
        this.selectSize = a.getDimensionPixelSize(R.styleable.FontTextView_android_textStyle, 0);
    }

    /**
     * 设置字体，并针对特殊的gravity，利用 textSize 属性来调整 baseline
     *
     * @param type 字体类型
     */
    public void setFontType(FontType type) {
        Typeface typeface = FontProvider.getTypeface(type);

        setTypeface(typeface);

        // 是否已经初始化过
        if (-1 == gravity) {
            // 默认gravity
            gravity = this.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;

            // 默认 padding 值
            left = getPaddingLeft();
            top = getExtendedPaddingTop();
            right = getPaddingRight();
            bottom = getExtendedPaddingBottom();
        }

        // Only a typeface identical to Typeface.DEFAULT skips the shift; modifyBottom always adds
        // to the base paddings captured on the first call, so repeated calls do not accumulate.
        boolean fontFlag = typeface == Typeface.DEFAULT;
        modifyBottom(fontFlag);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 0xFFFFFFFF is -1 as an int, so the default opaque white colour means no underline; only
        // a different underlineColor draws one.
        if (-1 != this.color) {
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            int scrollX = this.getScrollX();

            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setStrokeWidth(this.height);
                mPaint.setColor(this.color);
            }
            // Drawn one pixel above the bottom edge and extended by scrollX so it reaches the
            // visible right edge when content is scrolled horizontally.
            canvas.drawLine(0, height - 1, width + scrollX, height - 1, mPaint);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text,type);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Runs only when both sizes are non-zero; each branch passes the stored pixel size to
        // setTextSize(float), which also re-applies the baseline shift, and sets the matching
        // colour, which stays 0 unless set.
        if(selectSize !=0&& defaultSize !=0){
            if(selected){
                setTextSize(selectSize);
                setTextColor(selectColor);
            }else {
                setTextSize(defaultSize);
                setTextColor(defaultColor);
            }
        }
    }

    @Override
    public void setDefaultSize(int defaultSize){
        // Only stored here, so it takes effect on the next setSelected call.
        this.defaultSize=defaultSize;
    }

    @Override
    public void setSelectSize(int selectSize){
        this.selectSize=selectSize;
    }

    @Override
    public void setDefaultColor(int defaultColor){
        this.defaultColor=defaultColor;
    }

    @Override
    public void setSelectColor(int selectColor){
        this.selectColor=selectColor;
    }

    @Override
    public void setTextSize(float size) {
        // Re-applies the baseline shift for the new size, using the font chosen in init.
        super.setTextSize(size);

        Typeface typeface = FontProvider.getTypeface(font);

        modifyBottom(typeface == Typeface.DEFAULT);
    }

    /**
     * 根据配置的 textSize 调整 baseline
     *
     * 特殊配置
     *
     * - gravity 支持，top、center、bottom
     * - padding，根据 xml 属性进行读取
     *
     *
     * @param isDefaultFont 是否是默认字体
     */
    private void modifyBottom(boolean isDefaultFont) {
        // Example: a textSize of 30px gives 30 / 7.5 = 4px, added to bottom padding for centred
        // and other gravities, or to top padding for bottom gravity; the default typeface returns
        // early with padding untouched.
        float textSize = this.getTextSize();
        if (isDefaultFont) return;
        // 支持居中、居下对齐
        if (gravity == Gravity.CENTER
                || gravity == Gravity.CENTER_VERTICAL)
            setPadding(left, top, right, bottom + (int) (textSize / 7.5));
        else if (gravity == Gravity.BOTTOM)
            setPadding(left, top + (int) (textSize / 7.5), right, bottom);
        else
            setPadding(left, top, right, bottom + (int) (textSize / 7.5));
    }
}
