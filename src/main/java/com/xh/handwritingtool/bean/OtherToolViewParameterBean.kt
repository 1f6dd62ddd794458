package com.xh.handwritingtool.bean

/**
 * One tool in the tool bar: its type, icon (and icon when checked) and state.
 */
class OtherToolViewParameterBean(
    val toolType: Int,
    val drawableRes: Int,
    val checkedDrawableRes: Int = 0,
    var isSelect: Boolean = false,
    var isClickEnable: Boolean = true,
    var isChecked: Boolean = false
)
