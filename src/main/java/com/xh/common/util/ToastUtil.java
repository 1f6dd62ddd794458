/*
 * Shows short toasts through com.xh.view.ToastUtil.showShort and skips null or empty text; the
 * resource-id overloads first resolve the text with XHApplication.mContext. The Center variants go
 * through the same call, so in this code they show the toast in the same way.
 */
package com.xh.common.util;

import android.text.TextUtils;

import com.xh.common.base.XHApplication;
import com.xh.xhcore.common.base.XhBaseApplication;

public class ToastUtil {


    public static void showToastMessage(String info) {
        if (TextUtils.isEmpty(info))
            return;

        com.xh.view.ToastUtil.showShort(XhBaseApplication.mContext, info);
    }

    public static void showToastMessage(int resId) {
        String msg = XHApplication.mContext.getString(resId);
        showToastMessage(msg);
    }

    public static void showToastMessageCenter(String info) {
        if (TextUtils.isEmpty(info))
            return;

        showToastMessage(info);
    }

    public static void showToastMessageCenter(int resId) {
        String msg = XHApplication.mContext.getString(resId);
        showToastMessageCenter(msg);
    }
}
