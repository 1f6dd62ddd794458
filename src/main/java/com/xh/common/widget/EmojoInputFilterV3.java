/*
 * InputFilter that drops any insertion containing a character matched by the emoji pattern and
 * prints each decision to standard output.
 */
package com.xh.common.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojoInputFilterV3 implements InputFilter {

    private static final String TAG = "EmojoInputFilterV3";
    Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]"
            + "|[\ud83e\udd00-\ud83e\udfff]|[\u2600-\u27ff]"
            ,  Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    public EmojoInputFilterV3() {

    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = emoji.matcher(source);
        CharSequence result = null;
        // One match anywhere rejects the whole insertion with "", while null keeps the text as
        // typed.
        if (matcher.find()) {
            result = "";
        }
        System.out.println("EmojoInputFilterV3 result:"+
                (result == null) + ", source:"+ source + ",start:" + start + ",end:"+ end);
        return  result;
    }
}
