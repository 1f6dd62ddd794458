package com.zalnerex.provider.core;

import android.content.Context;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: the application context,
 * recorded by CPVDUserData on the app's first look-up of the signed-in user.
 */
public class CPVDManager {
    public static Context context;
}
