package com.pelnotor.xh_handwriting.utils;

import android.util.Log;

public class HWLogUtils {
    public static void i(String msg) {
        Log.i("HandWriting", msg);
    }
}
