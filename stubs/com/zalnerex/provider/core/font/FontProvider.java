package com.zalnerex.provider.core.font;

import android.graphics.Typeface;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: typefaces for FontType from
 * the system fonts; no type gives Typeface.DEFAULT.
 */
public class FontProvider {

    public static Typeface getTypeface(FontType type) {
        return type == null ? Typeface.DEFAULT : Typeface.create(type.family, type.style);
    }
}
