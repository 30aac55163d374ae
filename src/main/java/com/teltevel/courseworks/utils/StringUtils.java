package com.teltevel.courseworks.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

/**
 * String helpers of the app.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** An input field counts as empty when it holds only blanks. */
    public static boolean isEmpty(EditText editText) {
        return editText == null || isBlank(editText.getText().toString());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * False for a character that is half of a surrogate pair (as emoji are stored) or a control
     * character other than tab and line ends.
     */
    public static boolean isNotEmojiCharacter(char c) {
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD);
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    /** Joins the parts into one string. */
    public static String linkString(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Removes the Chinese characters, or puts replacement in their place. */
    public static String replaceChinese(String str, String replacement) {
        return str == null ? null : str.replaceAll("[\\u4e00-\\u9fa5]", replacement);
    }

    /**
     * Turns an answer given as option numbers into option letters: "0,1,3" and "$#0$#1$#3" both
     * give "A,B,D".
     */
    public static String replaceString(String answer) {
        if (answer == null) {
            return "";
        }
        String str = answer.replace("$#", ",");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            builder.append(Character.isDigit(c) ? (char) ('A' + (c - '0')) : c);
        }
        String result = builder.toString().trim();
        while (result.startsWith(",")) {
            result = result.substring(1);
        }
        while (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /** A number without its decimals when it is whole: 3.0 gives "3", 2.5 gives "2.5". */
    public static String double2IntFormat(double value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /** Turns the HTML entities of stored text back into the characters, so the markup renders. */
    public static String escapeHtml(String html) {
        if (html == null) {
            return null;
        }
        return html.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }

    /** The text of an HTML fragment, without its tags. */
    public static String htmlRemoveTag(String html) {
        if (html == null) {
            return "";
        }
        return escapeHtml(html.replaceAll("<[^>]*>", "")).trim();
    }

    /**
     * Shows text with the characters from start to end (both included) in the given typeface
     * style and colour, and in textSizeSp when that is not null.
     */
    public static void formatString(TextView textView, String text, int style, int start, int end,
                                    int colorRes, Integer textSizeSp) {
        SpannableString span = new SpannableString(text);
        int last = Math.min(end + 1, text.length());
        span.setSpan(new StyleSpan(style), start, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setPart(textView.getContext(), span, start, last, colorRes, textSizeSp);
        textView.setText(span);
    }

    /** Shows first followed by part, with part in the given colour (and size, when not null). */
    public static void setPartTextColor(Context context, TextView textView, String first, String part,
                                        int colorRes, Integer textSizeSp) {
        SpannableString span = new SpannableString(first + part);
        setPart(context, span, first.length(), span.length(), colorRes, textSizeSp);
        textView.setText(span);
    }

    private static void setPart(Context context, SpannableString span, int start, int end, int colorRes,
                                Integer textSizeSp) {
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSizeSp != null) {
            span.setSpan(new AbsoluteSizeSpan(textSizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
