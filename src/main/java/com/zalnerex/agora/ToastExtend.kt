/*
 * Extension functions that show short or long toasts through ToastUtil with the application
 * context, so they need no Activity. Int receivers are string resource ids resolved with getText.
 */
package com.zalnerex.agora

import android.widget.Toast
import com.xh.view.ToastUtil
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * 短时间显示的Toast
 */
fun Int.showToastShort() {
    ToastUtil.showToast(XhBaseApplication.mContext, XhBaseApplication.mContext.getText(this).toString(), Toast.LENGTH_SHORT)
}

fun String?.showToastShort() {
    // A null string shows nothing.
    if (this == null) return
    ToastUtil.showToast(XhBaseApplication.mContext, this, Toast.LENGTH_SHORT)
}

fun Int.showToastLong() {
    ToastUtil.showToast(XhBaseApplication.mContext, XhBaseApplication.mContext.getText(this).toString(), Toast.LENGTH_LONG)
}

fun String.showToastLong() {
    ToastUtil.showToast(XhBaseApplication.mContext, this, Toast.LENGTH_LONG)
}
