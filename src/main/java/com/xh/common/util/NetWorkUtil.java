/*
 * Reports whether the device has network access through ConnectivityManager. It either asks for
 * the active network or checks the Wi-Fi and mobile networks separately and logs which one is
 * connected.
 */
package com.xh.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.xh.common.base.XHApplication;

public class NetWorkUtil {

    static String TAG = "NetWorkUtil";


    /**
     * * 判断网络是否可用
     *
     * @return boolean true：可用
     */

    public static boolean isNetworkAvailable() {
        // The application context held statically by XHApplication is used, so callers pass
        // nothing. The result is true only when an active network exists and reports both
        // isConnected and the state CONNECTED.
        Context context = XHApplication.mContext;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (conManager != null) {
            networkInfo = conManager.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }


    /**
     * * 判断网络是否可用
     *
     * @return boolean true：WIFI或GPRS可以用
     */

    public static boolean isNetWorkEnable(Context context) {
        // flag starts true and is cleared only by the branches that find no usable network.
        boolean flag = true;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State wifiState = wifiNetworkInfo.getState();

        NetworkInfo gprsNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        State mobileState = null;
        if (gprsNetworkInfo != null) {
            mobileState = gprsNetworkInfo.getState();
        }

        // The cases are checked in order. Mobile connected while Wi-Fi is not gives true, and both
        // known with neither connected gives false. Wi-Fi connected gives true, including when
        // there is no mobile network. Anything else, such as no mobile network while Wi-Fi is not
        // connected, gives false.
        if (null != wifiState && null != mobileState
                && State.CONNECTED != wifiState && State.CONNECTED == mobileState) {// 手机网络连接成功
            LogLog.log(TAG, "手机网络连接成功");
        } else if (null != wifiState && null != mobileState
                && State.CONNECTED != wifiState && State.CONNECTED != mobileState) {
            LogLog.log(TAG, "手机没有任何的网络");
            flag = false;
        } else if (null != wifiState && State.CONNECTED == wifiState) {// 无线网络连接成功
            LogLog.log(TAG, "无线网络连接成功");
        } else {
            flag = false;
        }

        return flag;
    }


}
