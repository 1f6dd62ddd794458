/*
 * Text view that, when the square attribute is set, measures normally and then measures again with
 * width and height both fixed to the measured width. That width is widened if needed to fit
 * minText, drawn at the view's own text size, plus left and right padding.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.arespunc.R;

public class WidthDensityTextView extends AppCompatTextView {

	Paint paint = new Paint();
	boolean square;
	String minText;
	int minWidth;

	public WidthDensityTextView(Context context) {
		super(context);
	}

	public WidthDensityTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adjustTextSize(attrs);
	}

	public WidthDensityTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		adjustTextSize(attrs);
	}

	private void adjustTextSize(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WidthDensityTextView);
		square = typedArray.getBoolean(R.styleable.WidthDensityTextView_square, false);
		minText = typedArray.getString(R.styleable.WidthDensityTextView_minText);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Only a nonzero measured width triggers the second pass. With empty minText the side
		// stays the measured width, so 120 gives a 120 by 120 view.
		if (square && width != 0) {
			width = measureMinWidth(width);
			int wMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			super.onMeasure(wMeasureSpec, wMeasureSpec);
		}
	}

	private int measureMinWidth(int width) {
		if (!TextUtils.isEmpty(minText)) {
			paint.setTextSize(getTextSize());
			// The text width is truncated to int before the padding is added.
			minWidth = (int) paint.measureText(minText) + getPaddingLeft() + getPaddingRight();
			width = width > minWidth ? width : minWidth;
		}
		return width;
	}
}
