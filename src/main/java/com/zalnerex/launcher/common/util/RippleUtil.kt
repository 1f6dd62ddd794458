/*
 * Wraps drawables and view backgrounds in a RippleDrawable so a press shows a ripple in a given
 * color resource. Each method resolves that resource to a color int, and getColorStateList turns
 * it into a ColorStateList with the same color for the pressed and default states. Below Lollipop
 * nothing is wrapped. setHotspotBounds sets where a ripple starts on a RippleDrawable made here.
 */
package com.zalnerex.launcher.common.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.view.View
import com.xh.arespunc.R
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * @Description 涟漪效果添加工具类
 */
object RippleUtil {
    /**
     * 将图片转换为RippleDrawable
     */
    @JvmStatic
    fun getRippleDrawable(drawable: Int, pressed: Int): Drawable {
        val mContext = XhBaseApplication.mContext
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the plain drawable is returned and the pressed color is not used.
            mContext.resources.getDrawable(drawable)
        } else RippleDrawable(
            getColorStateList(mContext.resources.getColor(pressed)), mContext.getDrawable(drawable), null
        )
    }

    /**
     * View添加涟漪效果
     * @param view
     */
    @JvmStatic
    fun convertToRippleDrawable(view: View, pressed: Int = R.color.color_1A000000) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        // The view's current background becomes the ripple's content layer, so calling this twice
        // nests one ripple inside another.
        val rippleDrawable = RippleDrawable(
            getColorStateList(view.context.resources.getColor(pressed)), view.background, null
        )
        view.background = rippleDrawable
    }

    /**
     * View添加涟漪效果
     * @param view
     */
    @JvmStatic
    fun convertToRippleDrawableWithoutBackground(view: View, pressed: Int = R.color.color_1A000000) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        // Falls back to opaque white (-0x1 is 0xFFFFFFFF) so the ripple still has a content layer
        // when the view has no background.
        val backgroundDrawable = if (view.background!=null) view.background else ColorDrawable(-0x1)
        val rippleDrawable = RippleDrawable(
            getColorStateList(view.context.resources.getColor(pressed)), backgroundDrawable, null
        )
        view.background = rippleDrawable
    }

    /**
     * @param centerX 涟漪起点X坐标
     * @param centerY 涟漪起点Y坐标
     * @param radius 涟漪半径
     * @param rippleDrawable
     */
    @JvmStatic
    fun setHotspotBounds(centerX: Int, centerY: Int, radius: Int, rippleDrawable: RippleDrawable) {
        // Dividing by √2 puts the square's corners on the circle of the given radius; for example,
        // radius 100 gives tempR 70 and bounds from center minus 70 to center plus 70.
        val tempR = (radius / Math.sqrt(2.0)).toInt()
        rippleDrawable.setHotspotBounds(centerX - tempR, centerY - tempR, centerX + tempR, centerY + tempR)
    }


    /**
     * state_pressed -> default state
     */
    @JvmStatic
    private fun getColorStateList(pressed: Int): ColorStateList {
        // Both states get the same color, so the ripple color does not depend on which state
        // matches.
        val colors = intArrayOf(pressed, pressed)
        val states = arrayOfNulls<IntArray>(2)
        states[0] = intArrayOf(android.R.attr.state_pressed)
        // An empty state set matches any state, so it must come after state_pressed to act as the
        // default.
        states[1] = intArrayOf()
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun convertToRippleDrawableWithoutBackground(view: View) {
        convertToRippleDrawableWithoutBackground(view, R.color.color_1A000000)
    }
}
