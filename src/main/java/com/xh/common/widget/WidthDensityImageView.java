/*
 * Image view that, when the square attribute is set, measures itself again as a square. The side
 * is the larger of its first measured width and the drawn width of minText plus horizontal
 * padding. Its attributes come from the WidthDensityTextView styleable, with the text size taken
 * from textSizeDensity. setAvatar hands this view to AvatarUtil to load a server avatar.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.xh.arespunc.R;
import com.xh.arespunc.ui.utils.AvatarUtil;

/**
 * 见过判断布局，关联头像
 * 
 */
public class WidthDensityImageView extends AppCompatImageView {
	Paint paint = new Paint();
	boolean square;
	String minText;
	int minWidth;
	float textSize;

	public WidthDensityImageView(Context context) {
		super(context);
	}

	public WidthDensityImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEmojicon();
		adjustTextSize(attrs);
	}

	public WidthDensityImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		adjustTextSize(attrs);
	}

	private void initEmojicon() {
		int sdkInt = Build.VERSION.SDK_INT;
	}

	public void setAvatar(String memId, String nickName) {
		AvatarUtil.setServerAvatar(memId, nickName, WidthDensityImageView.this);
	}

	private void adjustTextSize(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WidthDensityTextView);
		square = typedArray.getBoolean(R.styleable.WidthDensityTextView_square, false);
		minText = typedArray.getString(R.styleable.WidthDensityTextView_minText);
		// Falls back to -1 when textSizeDensity is absent. This value is used only to size minText
		// in measureMinWidth.
		textSize = typedArray.getDimension(R.styleable.WidthDensityTextView_textSizeDensity, -1);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// A zero width skips the square pass. Example: width 40, with minText measuring 50 and
		// padding of 4 and 4, gives minWidth 58. Both specs become EXACTLY 58, so the view ends 58
		// by 58.
		if (square && width != 0) {
			width = measureMinWidth(width);
			int wMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			super.onMeasure(wMeasureSpec, wMeasureSpec);
		}
	}

	private int measureMinWidth(int width) {
		if (!TextUtils.isEmpty(minText)) {
			paint.setTextSize(textSize);
			minWidth = (int) paint.measureText(minText) + getPaddingLeft() + getPaddingRight();
			width = width > minWidth ? width : minWidth;
		}
		return width;
	}
}
