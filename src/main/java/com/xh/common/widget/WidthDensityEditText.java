/*
 * Edit text view that strips blank characters from input and, unless the emojiEnable attribute is
 * true, also filters emoji, using StringUtils filters installed while inflating from XML. The
 * one-argument constructor installs neither filter.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.xh.arespunc.R;
import com.xh.common.util.StringUtils;

/**
 * 自定义EditText,可过滤空格和emoji表情输入
 *
 */
public class WidthDensityEditText extends AppCompatEditText {

    /**
     * Mirrors the emojiEnable XML attribute and defaults to false, which is the case that installs
     * the emoji filter.
     */
    boolean emojiEnable;
    
    public WidthDensityEditText(Context context) {
        super(context);
    }

    public WidthDensityEditText(Context context, AttributeSet attrs) {
        super(context,attrs);
        adjustTextSize(attrs);
        initEmojicon();
    }

    public WidthDensityEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adjustTextSize(attrs);
        initEmojicon();
    }

    public boolean isEmojiEnable() {
		return emojiEnable;
	}

	/**
	 * Changes only the flag. It adds or removes no input filter after construction.
	 */
	public void setEmojiEnable(boolean emojiEnable) {
		this.emojiEnable = emojiEnable;
	}

    private void initEmojicon() {
        int sdkInt = Build.VERSION.SDK_INT;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 私有方法
    ///////////////////////////////////////////////////////////////////////////
    private void adjustTextSize(AttributeSet attrs) {
    	StringUtils.setBlankFilter(this);
        emojiEnable(attrs);
    }

	private void emojiEnable(AttributeSet attrs) {
		// The typed array is recycled after the flag is read, so it must not be used after this
		// method.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WidthDensityEditText);
		emojiEnable = typedArray.getBoolean(R.styleable.WidthDensityEditText_emojiEnable, false);
		if (!emojiEnable) {
			StringUtils.setEmojiFilter(this);
		}
		typedArray.recycle();
	}

}
