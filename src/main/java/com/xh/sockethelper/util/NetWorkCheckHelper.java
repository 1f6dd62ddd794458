/*
 * Answers whether the network is missing and, if it is, shows a toast. Both checks return true
 * when there is no network, the inverse of the availability flag.
 */
package com.xh.sockethelper.util;

import com.xh.common.util.ContextMessage;
import com.xh.common.util.NetWorkUtil;
import com.xh.common.util.ToastUtil;

public class NetWorkCheckHelper {
    private static NetWorkCheckHelper netWorkCheckHelper;

    public static NetWorkCheckHelper getInstance() {
        if (netWorkCheckHelper == null) {
            synchronized (NetWorkCheckHelper.class) {
                if (netWorkCheckHelper == null) {
                    netWorkCheckHelper = new NetWorkCheckHelper();
                }
            }
        }
        return netWorkCheckHelper;
    }

    /**
     * 网络判断
     */
    public boolean noNetWorkCheck(boolean isNetworkAvailable) {
        // Uses the caller's availability flag, and the toast appears only while the app is in the
        // foreground, so a background check stays silent.
        if (!isNetworkAvailable) {
            //没网时弹出提示框
            if (ContextMessage.isAppOnForeground()) {
                //只有是当前的程序处于前台时，才弹出
                getNoNetWorkAlertDialog();
            }
        }
        return !isNetworkAvailable;
    }


    public void getNoNetWorkAlertDialog() {
        ToastUtil.showToastMessage("网络连接失败,请检查");
    }


    /**
     * 网络判断
     */
    public boolean noNetWorkCheck() {
        // Queries availability itself and, unlike the flag version, toasts even when the app is in
        // the background.
        boolean networkAvailable = NetWorkUtil.isNetworkAvailable();
        if (!networkAvailable) {
            //没网时弹出提示框
            getNoNetWorkAlertDialog();
        }
        return !networkAvailable;
    }
}
