/*
 * Returns null, which InputFilter takes as keeping the input unchanged, unless a character was
 * dropped; then the kept characters replace the input.
 */
package com.xh.arespunc.qadetail.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (surrogate pairs and the U+2600..U+27BF symbols) from typed or pasted text.
 */
public class EmojiFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Both halves of a surrogate pair are dropped, so "a😀b" becomes "ab".
            if (Character.isSurrogate(c) || (c >= '\u2600' && c <= '\u27bf')) {
                dropped = true;
            } else {
                kept.append(c);
            }
        }
        return dropped ? kept : null;
    }
}
