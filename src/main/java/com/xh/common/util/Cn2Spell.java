/*
 * Turns Chinese text into pinyin with pinyin4j, either as initials, as the first letter of the
 * first character, or in full. Characters with code 128 or below pass through unchanged. Each Han
 * character takes the first reading pinyin4j returns, so a character with several readings always
 * uses that first one.
 */
package com.xh.common.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Cn2Spell {

    /**
     * 汉字转换成拼音 提取拼音首字母
     *
     * @param chinese 汉字
     * @return 返回
     */
    public static String getPinYinHeadChar(String chinese) {
        // The lowercase, tone-free format makes each reading start with its initial letter. For
        // example, 中 gives zhong and contributes z.
        StringBuffer pybf = new StringBuffer();
        pybf.setLength(0);
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        // 小写
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 没有音标
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        // For a character above 128 that pinyin4j cannot convert, the array is null and the lookup
        // throws. The exception is caught and that character is left out, so 中a gives za.
        for (int i = 0; arr != null && i < arr.length; i++) {
            // 如果字符是中文,则将中文转为汉语拼音
            if (arr[i] > 128) {
                try {
                    String temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat)[0];
                    // 提取所有拼音的首字母
                    pybf.append(temp.charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 如果字符不是中文,则不转换
                pybf.append(arr[i]);
            }
        }
        return pybf.toString();
    }

    /**
     * 汉字转换成拼音 提取拼音字母
     *
     * @param chinese 汉字
     * @return 返回
     */
    public static String getPinYinFirstLetter(String chinese) {
        StringBuffer pybf = new StringBuffer();
        chinese = StringUtils.trimAll(chinese);
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        pybf.setLength(0);
        // 提取第一个字的首字母
        char fristChar = chinese.charAt(0);
        // Uses pinyin4j's default output format. A non-Han first character gives null and is
        // returned as it is, so A1 gives A and 李四 gives l.
        String[] allPinyin = PinyinHelper.toHanyuPinyinStringArray(fristChar);
        if (allPinyin != null) {
            pybf.append(allPinyin[0].charAt(0));
        } else {
            pybf.append(fristChar);
        }
        return pybf.toString();
    }

    /**
     * 汉字转换为汉语拼音
     *
     * @param crString
     * @return
     */
    public static String getPinYin(String crString) {
        String defaultPinyin = "";
        // Null or empty input returns the empty string before trimming.
        if (TextUtils.isEmpty(crString)) {
            return defaultPinyin;
        }

        crString = crString.trim();
        StringBuffer pybf = new StringBuffer();
        pybf.setLength(0);

        char[] rCar = crString.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        // 小写
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 没有音标
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < rCar.length; i++) {
            // Full readings are joined without separators, so 中国abc gives zhongguoabc. Characters
            // above 128 that have no reading are dropped, because a null array is skipped.
            if (rCar[i] > 128) {
                // 如果字符是中文,则将中文转为汉语拼音
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(rCar[i], defaultFormat);
                    if (temp != null && temp.length > 0) {
                        pybf.append(temp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(rCar[i]);
            }
        }
        return pybf.toString();
    }
}
