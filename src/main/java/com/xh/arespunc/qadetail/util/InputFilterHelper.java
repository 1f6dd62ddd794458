/*
 * Builds arrays of Android InputFilter for text fields. One filter rejects any insertion matching
 * an emoji pattern and shows a toast, and it is combined with an EmojiFilter and optionally a
 * length cap. One shared instance comes from getInstance, and the compiled patterns and filter
 * objects live on that instance. Every array returned therefore reuses the same emojiFilter
 * object.
 */
package com.xh.arespunc.qadetail.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.xh.common.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @className InputFilterHelper
 * description 筛选器
 */
public class InputFilterHelper {

    private static final String EMOJI =
            "[" + "\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
    /**
     * A regex character class of ASCII and full-width punctuation. Inside the brackets, \\[ and
     * \\] escape the bracket characters.
     */
    private static final String SPECIAL = "[`~!@#$%^&*()+=|{}\\[\\]<>~@#￥（）——+|{}【】]";

    private final Pattern emojiPattern =
            Pattern.compile(EMOJI, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    private final Pattern specialPattern =
            Pattern.compile(SPECIAL, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    private static InputFilterHelper inputFilterHelper;

    /**
     * The method itself is synchronized, so only one thread at a time can run the lazy creation on
     * first call.
     */
    public static synchronized InputFilterHelper getInstance() {
        if (inputFilterHelper == null) {
            synchronized (InputFilterHelper.class) {
                if (inputFilterHelper == null) {
                    inputFilterHelper = new InputFilterHelper();
                }
            }
        }

        return inputFilterHelper;
    }


    /**
     * The type argument doubles as the maximum length. A positive value such as 50 appends
     * LengthFilter(50), while zero or a negative value returns the two filters with no cap.
     */
    public InputFilter[] editFilter(int type) {
        if (type > 0) {
            return new InputFilter[]{emojiFilter, new EmojiFilter(), new InputFilter.LengthFilter(type)};
        } else {
            return new InputFilter[]{emojiFilter, new EmojiFilter()};
        }
    }

    public InputFilter[] getLengthFilter(int length) {
        return new InputFilter[]{new InputFilter.LengthFilter(length)};
    }

    /**
     * Instance fields, so these filters can use the instance's compiled patterns.
     */
    private InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // The matcher scans the whole source, not just start to end. Returning "" drops the
            // entire insertion, and returning null keeps it as typed.
            Matcher emojiMatcher = emojiPattern.matcher(source);
            if (emojiMatcher.find()) {//含有表情
                ToastUtil.showToastMessage("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * Works the same way as emojiFilter but tests against the SPECIAL character class.
     */
    private InputFilter specialFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            Matcher specialMatcher = specialPattern.matcher(source);
            if (specialMatcher.find()) {//含有特殊字符
                ToastUtil.showToastMessage("不支持特殊字符");
                return "";
            }
            return null;
        }
    };
}
