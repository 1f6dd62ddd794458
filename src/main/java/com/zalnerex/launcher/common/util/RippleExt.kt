/*
 * Extension that passes the receiving view to RippleUtil.convertToRippleDrawable and returns its
 * result.
 */
package com.zalnerex.launcher.common.util

import android.view.View

fun View.convertToRippleDrawable() = RippleUtil.convertToRippleDrawable(this)
