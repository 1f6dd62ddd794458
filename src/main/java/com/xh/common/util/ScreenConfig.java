/*
 * Picks a device type from the build's incremental version string and maps it to a fixed display
 * density. init must run before getPlateType or getUseDensity, which otherwise return -1 and -1.0.
 */
package com.xh.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * 判断当前机器手环型号
 */

public class ScreenConfig {

    public static final int TYPE_SANXING_P355C = 1;//三星型号的手环: sm p355c
    public static final int TYPE_SANXING_P200 = 2;//三星新型号的手环 : sm p200
    public static final int TYPE_HUAEWEI = 3;//华为手环

    private static final float DENSITY_SANXING_P355C = 1f; //三星手环p355c的density
    private static final float DENSITY_SANXING_P200 = 1.74f;
    private static final float DENSITY_HUAWEI = 1.5625f;

    private static float nowUseDensity = -1.0f;

    /**
     * Stays -1 until init has run.
     */
    private static int plateType = -1;

    public static void init(){
        plateType = initPlateType();
        Log.d("ScreenConfig", "init: plateType = " + plateType);
        int type = plateType;
        switch (type) {
            case TYPE_SANXING_P355C:
                nowUseDensity = DENSITY_SANXING_P355C;
                break;

            case TYPE_SANXING_P200:
                nowUseDensity = DENSITY_SANXING_P200;
                break;

            case TYPE_HUAEWEI:
                nowUseDensity = DENSITY_HUAWEI;
                break;

            default:
                nowUseDensity = -1.0f;
                break;
        }
    }

    public static int getPlateType() {
        return plateType;
    }

    public static float getUseDensity() {
        return nowUseDensity;
    }

    private static int initPlateType() {
        int plateType;
        String bandVersion = getBasebandVersion();
        Log.d("ScreenConfig", "getPlateType: bandVersion = " + bandVersion);
        // Matching is by substring: an empty version or one containing "P355C" gives
        // TYPE_SANXING_P355C, then "P200" and "1SP02" are tried. Any other string also falls back
        // to TYPE_SANXING_P355C. For example, a version containing "P200" gives type 2, which init
        // maps to density 1.74.
        if (TextUtils.isEmpty(bandVersion) || bandVersion.contains("P355C")) {
            plateType = TYPE_SANXING_P355C;
        } else if (bandVersion.contains("P200")) {
            plateType = TYPE_SANXING_P200;
        } else if (bandVersion.contains("1SP02")) {
            //获取华为手环
            plateType = TYPE_HUAEWEI;
        } else {
            plateType = TYPE_SANXING_P355C;
        }

        return plateType;
    }



    /**
     * Returns Build.VERSION.INCREMENTAL, the string initPlateType searches for the markers.
     */
    public static String getBasebandVersion() {
        return Build.VERSION.INCREMENTAL;
    }
}
