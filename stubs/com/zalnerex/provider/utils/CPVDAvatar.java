package com.zalnerex.provider.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: the platform's avatar art is
 * absent; placeholder and error avatars are plain grey fills.
 */
public class CPVDAvatar {

    public static Drawable getPlaceholderAvatar() {
        return new ColorDrawable(Color.LTGRAY);
    }

    public static Drawable getErrorAvatar() {
        return new ColorDrawable(Color.GRAY);
    }
}
