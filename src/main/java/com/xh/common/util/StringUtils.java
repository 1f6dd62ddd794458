/*
 * Groups static text helpers: splitting a string through a callback, trimming and cutting strings,
 * formatting message timestamps against the current date, and adding input filters to an EditText.
 * Each of the three filter installers copies the field's current filter array with one extra slot,
 * so earlier filters keep running first, and calling an installer twice stacks a second filter.
 * BlankFilter instances stay on the field once added; removeBlankFilter only switches them off
 * through their flag and does not take them out of the array.
 */
package com.xh.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.xh.arespunc.app.ResponseApplication;
import com.xh.common.widget.Emojo2InputFilter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StringUtils {

    // 按分隔符拆分，依次回调每段的序号和内容
    public static void splitString(String xml, String split, SplitCall call) {

        // The do-while always makes at least one callback, numbering pieces from 0. A missing
        // separator is treated as one at the end of the string, so "a,b" split on "," yields
        // (0,"a") then (1,"b"), "a," yields (0,"a") and (1,""), and "" yields only (0,"").
        int splitLen = split.length();
        int xmlLen = xml.length();
        int spi = 0;
        int index = 0;
        int count = 0;

        do {
            spi = xml.indexOf(split, index);
            // When no further separator exists, cutting to xmlLen takes the tail and also ends the
            // loop through the while condition.
            spi = spi == -1 ? xmlLen : spi;
            String item = xml.substring(index, spi);
            call.splitCall(count, item);
            // Jumping past the whole separator keeps a multi-character separator from being
            // matched again.
            index = spi + splitLen;
            count++;

        } while (spi != xmlLen);

    }


    /**
     * Strips every space and keeps the last two characters, so "1 23" becomes "23"; a shorter
     * result comes back whole, and null or empty input gives "".
     */
    public static String subString2(String value) {

        if (TextUtils.isEmpty(value)) {
            return "";
        }

        value = value.replace(" ", ""); // 将空格去掉

        if (value.length() >= 2)
            return value.substring(value.length() - 2, value.length());
        else
            return value;

    }

    /**
     * Builds the date as year年MM月dd日, then three spaces, then HH:mm. The date part is replaced
     * only when the timestamp is in the current year and month and the day difference is under 7:
     * a difference of 1 gives "昨天", 2 to 6 gives the text from TimeUtil.getWeekOfDate, and 0 or a
     * later day leaves it empty so only the time shows. For example, if today is day 15, a stamp
     * on day 14 at 9:05 gives "昨天   09:05".
     */
    public static String formatMsgTime(long timestamp) {
        String timeStr;
        Calendar timeCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(System.currentTimeMillis()));
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH) + 1;
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
        Date time = new Date(timestamp);
        timeCal.setTime(time);
        String hourStr;
        String minuteStr;
        int year = timeCal.get(Calendar.YEAR);
        int month = timeCal.get(Calendar.MONTH) + 1;
        int day = timeCal.get(Calendar.DAY_OF_MONTH);
        hourStr = String.valueOf(timeCal.get(Calendar.HOUR_OF_DAY));
        minuteStr = String.valueOf(timeCal.get(Calendar.MINUTE));
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("年").append(String.valueOf(month).length() == 2 ? month : "0" + month)
                .append("月").append(String.valueOf(day).length() == 2 ? day : "0" + day).append("日");
        // Only the day-of-month is compared, so the result is used only inside the same-month
        // check below; a message from the last day of the previous month keeps its full date.
        int dayDistance = nowDay - day;
        if (year == nowYear && month == nowMonth) {

            if (dayDistance < 7) {
                sb.setLength(0);
                if (dayDistance == 1) {
                    sb.append("昨天");
                }
                if (dayDistance > 1) {
                    sb.append(TimeUtil.getWeekOfDate(time));
                }
            }
        }
        // The three-space gap is added only when a prefix exists, so a same-day stamp reads just
        // HH:mm.
        if (sb.length() > 0) {
            sb.append("   ");
        }
        sb.append(hourStr.length() == 2 ? hourStr : "0" + hourStr).append(":")
                .append(minuteStr.length() == 2 ? minuteStr : "0" + minuteStr);

        timeStr = sb.toString();
        return timeStr;
    }

    /**
     * Produces "MM-dd HH:mm", with the year and a space in front when the year differs from now.
     * Within the current month, a day difference of 0, 1 or 2 replaces the whole date part with
     * "今天 ", "昨天 " or "前天 "; any other difference keeps the date. For example, a stamp at 9:05 two
     * days ago in this month gives "前天 09:05".
     */
    public static String formatTime(long timestamp) {
        String timeStr;
        Calendar timeCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(System.currentTimeMillis()));
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH) + 1;
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);


        timeCal.setTime(new Date(timestamp));
        String hourStr;
        String minuteStr;
        int year = timeCal.get(Calendar.YEAR);
        int month = timeCal.get(Calendar.MONTH) + 1;
        int day = timeCal.get(Calendar.DAY_OF_MONTH);
        hourStr = String.valueOf(timeCal.get(Calendar.HOUR_OF_DAY));
        minuteStr = String.valueOf(timeCal.get(Calendar.MINUTE));
        StringBuilder sb = new StringBuilder();
        if(year!=nowYear){
            sb.append(year).append(" ");
        }
        sb.append(String.valueOf(month).length() == 2 ? month : "0" + month).append("-")
                .append(String.valueOf(day).length() == 2 ? day : "0" + day).append(" ");
        int dayDistance = nowDay - day;
        if (year == nowYear && month == nowMonth) {
            switch (dayDistance) {
                case 0:
                    sb.setLength(0);
                    sb.append("今天 ");
                    break;
                case 1:
                    sb.setLength(0);
                    sb.append("昨天 ");
                    break;
                case 2:
                    sb.setLength(0);
                    sb.append("前天 ");
                    break;
            }

        }

        // A single-digit hour or minute gets a leading "0", so 9 and 5 become "09:05".
        sb.append(hourStr.length() == 2 ? hourStr : "0" + hourStr).append(":").append(minuteStr.length() == 2 ? minuteStr : "0" + minuteStr);
        timeStr = sb.toString();
        return timeStr;

    }


    /**
     * Removes only the plain space character; tabs, newlines and other whitespace stay, and null
     * is returned unchanged.
     */
    public static String trimAll(String text) {
        if (text == null)
            return text;
        return text.replaceAll(" ", "");
    }


    /**
     * Every element is followed by a comma, including the last, so ["a","b"] gives "a,b," and an
     * empty list gives "".
     */
    public static String listToString(List<String> list) {

        StringBuilder sb = new StringBuilder();

        for(int i=0;i<list.size();i++){

            sb.append(list.get(i));
            sb.append(",");
        }

        return  sb.toString();
    }

    /**
     * Returns at most the first maxLenth characters; null or empty gives "", and a string shorter
     * than the limit is returned as is.
     */
    public static String subString(String content, int maxLenth) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        if (content.length() < maxLenth) {
            return content;
        }

        return content.substring(0, maxLenth);
    }

    /**
     * Receives each piece from splitString together with its zero-based position.
     */
    public interface SplitCall {

        void splitCall(int index, String item);
    }

    /**
     * Reads a string resource through the application instance returned by
     * ResponseApplication.getResApp.
     */
    public static String loadStringRes(int resId) {

        return ResponseApplication.getResApp().getResources().getString(resId);
    }

    public static void setBlankFilter(EditText et) {

        BlankFilter blankFilter = new BlankFilter();

        InputFilter[] oldFilters = et.getFilters();

        int len = oldFilters.length;

        // Copying into an array one longer keeps the field's existing filters ahead of the new
        // one.
        InputFilter[] newFilters = Arrays.copyOf(oldFilters, len + 1);

        newFilters[len] = blankFilter;

        et.setFilters(newFilters);
    }


    public static void setMaxLines(final EditText et, final int lines) {


        // The line count comes from the field's current layout, before this insertion is applied.
        // Once it reaches the limit, any inserted text that contains whitespace, such as a
        // newline, is dropped entirely; text without whitespace is still accepted.
        InputFilter maxLineFliter = (source, start, end, dest, dstart, dend) -> {

            boolean overMax = et.getLineCount() >= lines;

            if (overMax) {

                for (int i = 0; i < source.length(); i++) {

                    char ch = source.charAt(i);

                    if (Character.isWhitespace(ch)) {

                        return "";
                    }
                }
            }

            return source;
        };

        InputFilter[] oldFilters = et.getFilters();

        int len = oldFilters.length;

        InputFilter[] newFilters = Arrays.copyOf(oldFilters, len + 1);

        newFilters[len] = maxLineFliter;

        et.setFilters(newFilters);


    }


    /**
     * Null, empty and whitespace-only strings all count as blank; the first non-whitespace
     * character returns false.
     */
    public static boolean allWitheSpace(String content) {

        if (content == null) {

            return true;
        }

        for (int i = 0; i < content.length(); i++) {

            char ch = content.charAt(i);

            if (!Character.isWhitespace(ch)) {
                return false;
            }
        }

        return true;


    }


    /**
     * Appends the filter after the existing ones, as setBlankFilter does, in the IS_TITLE_EMOJO
     * mode.
     */
    public static void setEmojiFilter(EditText et) {

        Emojo2InputFilter emojiFilter = new Emojo2InputFilter(Emojo2InputFilter.IS_TITLE_EMOJO);

        InputFilter[] oldFilter = et.getFilters();

        int len = oldFilter.length;

        InputFilter[] newFilter = Arrays.copyOf(oldFilter, len + 1);

        newFilter[len] = emojiFilter;

        et.setFilters(newFilter);

    }


    /**
     * Disables rather than removes: every BlankFilter on the field stays in place but passes input
     * through from then on.
     */
    public static void removeBlankFilter(EditText et) {

        InputFilter[] filters = et.getFilters();

        for (int i = 0; filters != null && i < filters.length; i++) {

            InputFilter f = filters[i];

            if (f instanceof BlankFilter) {

                BlankFilter bf = (BlankFilter) f;
                bf.setBlankEnable(false);
            }
        }

    }

    public static class BlankFilter implements InputFilter {

        /**
         * Starts enabled; in this code only removeBlankFilter turns it off.
         */
        boolean blankEnable = true;

        public boolean isBlankEnable() {
            return blankEnable;
        }

        public void setBlankEnable(boolean blankEnable) {
            this.blankEnable = blankEnable;
        }


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (blankEnable) {

                // Only an insertion of exactly one space is rejected, so typing a space is blocked
                // but pasting "a b" or two spaces goes through.
                if (" ".contentEquals(source)) {
                    return  "";
                }


            }

            return  source;
        }
    }


    /**
     * Maps null to "" and returns any other string unchanged.
     */
    public static String covertNull(String str) {

        return str == null ? empty() : str;
    }


    public static String empty() {
        return "";
    }


}
