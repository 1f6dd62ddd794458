package com.zalnerex.provider.core.db;

import android.content.Context;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: no platform control policy
 * is set, so each switch reads as the caller's default.
 */
public class CPVDControlAppManager {

    public static boolean isPhotoShow(Context context, boolean defaultValue) {
        return defaultValue;
    }
}
