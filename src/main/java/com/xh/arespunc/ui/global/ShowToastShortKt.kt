/*
 * Shows toasts through ToastUtil with the application context, from either a string resource id,
 * resolved with getText, or a literal string, in short or long duration.
 */
@file:JvmName("ShowToastShortKt")

package com.xh.arespunc.ui.global

import android.widget.Toast
import com.xh.view.ToastUtil
import com.xh.xhcore.common.base.XhBaseApplication

fun Int.showToastShort() {
    val mContext = XhBaseApplication.mContext
    ToastUtil.showToast(mContext, mContext.getText(this).toString(), Toast.LENGTH_SHORT)
}

/**
 * A null string shows nothing.
 */
fun String?.showToastShort() {
    this?.let {
        ToastUtil.showToast(XhBaseApplication.mContext, it, Toast.LENGTH_SHORT)
    }
}

fun Int.showToastLong() {
    val mContext = XhBaseApplication.mContext
    ToastUtil.showToast(mContext, mContext.getText(this).toString(), Toast.LENGTH_LONG)
}

fun String.showToastLong() {
    ToastUtil.showToast(XhBaseApplication.mContext, this, Toast.LENGTH_LONG)
}
