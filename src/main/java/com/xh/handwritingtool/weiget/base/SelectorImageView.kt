/*
 * Restyles the icon whenever its drawable state changes, so setSelected or setEnabled update it at
 * once.
 */
package com.xh.handwritingtool.weiget.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Icon that is tinted blue while selected and faded while disabled.
 */
class SelectorImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = if (isEnabled) 1f else 0.4f
        // The filter recolors the whole icon in one opaque blue.
        if (isSelected) setColorFilter(0xFF006FFF.toInt()) else clearColorFilter()
    }
}
