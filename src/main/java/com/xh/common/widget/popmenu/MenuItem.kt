package com.xh.common.widget.popmenu

/**
 * One entry of a popup menu: its title and icon.
 */
class MenuItem(val title: String, val drawableRes: Int)
