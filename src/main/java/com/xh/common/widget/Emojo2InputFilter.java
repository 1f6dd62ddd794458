/*
 * InputFilter that rejects an entire inserted chunk of text when it contains characters judged to
 * be emoji. When titleEmojo equals IS_TITLE_EMOJO, the check goes to EmojiUtils and is skipped for
 * teachers; otherwise titlePattern decides. The mode can be switched after construction with
 * setIstitleEmojo.
 */
package com.xh.common.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.util.EmojiUtils;

import java.util.regex.Pattern;

public class Emojo2InputFilter implements InputFilter {

    private static final String TAG = "Emojo";
    public   static   int IS_TITLE_EMOJO = 1;
    /**
     * The default 0 selects the titlePattern check; only a value equal to IS_TITLE_EMOJO selects
     * the EmojiUtils check.
     */
    int titleEmojo = 0;


    public Emojo2InputFilter(int titleEmojo) {
        this.titleEmojo = titleEmojo;
    }

    String xhKeyBoardAllow = "[└┐≠≤≥∠△⊙⊥∥≌∵∴∩∪∈≈∉∅⊆⊂⊄⊃⊇⊅]";

    String emojoSOF = "[\u2190-\u21ff]|[\u2600-\u26ff]|[\u3000-\u303f]" +
            "|[\u1f300-\u1f64F]|[\u1f680-\u1f6fF]";
    String emojo0 =
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]"
                    + "|[\u2600-\u27ff]|" + xhKeyBoardAllow;
    Pattern titlePattern = Pattern.compile("(\\u00a9|\\u00ae|[\\u2000-\\u3300]|\\ud83c[\\ud000-\\udfff]|\\ud83d[\\ud000-\\udfff]|\\ud83e[\\ud000-\\udfff])");
    String emoji = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]"
            + "|[\ud83e\udd00-\ud83e\uddff]|[\u2600-\u27ff]|[\u2700-\u27bf]";
    String miscellaneousTechnical = "[\u2318\u231a\u231b\u2328]|[\u23e9-\u23f3]|[\u23f8-\u23fa]";
    String miscellaneousSymbolsAndArrows ="[\u2b10-\u2b55]";
    String extra = "[\u23f0\u231b\u23f3\u2139\u2049\u25fb\u25fc\u2b1c\u25fe\u25fd\u25ab\u2b50\u25b6\u25c0\u23e9\u23ec\u23eb\u23ea\u2935\u2934\u2b05\u2b07\u24c2\u231a]|[\\u2b06\\ufe0f\\u2197\\ufe0f\\u2198\\ufe0f" +
            "\\u2199\\ufe0f\\u2196\\ufe0f\\u2195\\ufe0f\\u2194\\ufe0f\\u21a9\\u21aa\\u23cf" +
    "\\u303d\\ufe0f]|[0-9][\ufe0f\u20e3]";
    String extra6 = "[\u1f910-\u1f918\u1f980-\u1f984\u1f9c0]";
    /**
     * Compiled per instance, like the other Pattern fields, by joining the string fields above
     * with | into one alternation.
     */
    Pattern emojiFilter = Pattern.compile(emoji + "|" + extra + "|" +
            miscellaneousTechnical + "|" +
            miscellaneousSymbolsAndArrows);

    Pattern patternSOF = Pattern.compile(emojoSOF + "|" + emojo0 + "|" + extra + "|" + extra6);
     String emojoChoose = "[0-9a-zA-Z]|[`~!@#$%^&*()+-=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|" + xhKeyBoardAllow;
    Pattern pattern = Pattern.compile(emojoSOF + "|" + emojo0, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    Pattern patternChoose = Pattern.compile(emojoChoose, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    public Emojo2InputFilter() {

    }

    /**
     * Returns true for characters in any of the listed Unicode blocks, which include general
     * punctuation and halfwidth/fullwidth forms as well as CJK ideographs and radicals.
     */
    public boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);

        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                || ub == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                ) {
            return true;
        }
        return false;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning "" replaces the whole insertion with nothing, while returning null accepts it
        // unchanged, following the InputFilter contract.
        if(titleEmojo == IS_TITLE_EMOJO){
            // The whole source is tested rather than only the start..end slice, so a single hit
            // drops every character of this insertion.
            String input = source.toString();
            if (!RoleManager.isTeacher() && EmojiUtils.INSTANCE.isContainEmoji(input)) {
                return "";
            }
        }else if (titlePattern.matcher(source).find()) {
            return "";
        }
        return null;
    }

    public void setIstitleEmojo(int titleEmojo) {
        this.titleEmojo = titleEmojo;
    }
}
