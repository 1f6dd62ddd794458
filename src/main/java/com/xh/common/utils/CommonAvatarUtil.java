/*
 * Builds a text avatar whose colour comes from the user id parsed by NumberUtil.toLong, so an id
 * keeps its colour.
 */
package com.xh.common.utils;

import android.widget.ImageView;

import com.xh.common.util.NumberUtil;

public class CommonAvatarUtil {

    /**
     * Shows the text avatar of a user.
     */
    public static void setAvatarDrawable(String userId, String name, ImageView image) {
        image.setImageDrawable(new XyTextAvatarDrawable(name, NumberUtil.toLong(userId)));
    }
}
