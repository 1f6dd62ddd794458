package com.zalnerex.provider.core.font;

import android.graphics.Typeface;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: the platform's fonts, each
 * mapped to the nearest system font family and style.
 */
public enum FontType {
    SANS_REGULAR("sans-serif", Typeface.NORMAL),
    SANS_BOLD("sans-serif", Typeface.BOLD),
    SANS_MEDIUM("sans-serif-medium", Typeface.NORMAL),
    SERIF_REGULAR("serif", Typeface.NORMAL),
    SERIF_BOLD("serif", Typeface.BOLD),
    DIN_REGULAR("sans-serif-condensed", Typeface.NORMAL),
    DIN_BOLD("sans-serif-condensed", Typeface.BOLD),
    DIN_MEDIUM("sans-serif-condensed-medium", Typeface.NORMAL),
    BRUSH_SCRIPT_MT_ITALIC("cursive", Typeface.ITALIC);

    final String family;
    final int style;

    FontType(String family, int style) {
        this.family = family;
        this.style = style;
    }
}
