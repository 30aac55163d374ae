/*
 * Detects emoji in strings and removes characters outside a fixed set. containsEmoji walks the
 * UTF-16 chars, rebuilds code points from surrogate pairs, and tests plain chars against
 * hand-listed ranges and single values. filterEmoji keeps only the chars that isEmojiCharacter
 * accepts, and allocates its buffer only when the first one is kept.
 */
package com.teltevel.courseworks.question.utiles;

import com.teltevel.courseworks.utils.StringUtils;

/**
 * @Description 检测是否包含Emoji表情
 */
public class CheckEmojiUtils {


    /**
     * 判断是否包括Emoji符号
     *
     * @param str
     * @return
     */
    public static boolean containsEmoji(String str) {
        // str must be non-null because length() is called directly; an empty string returns false.
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char codePoint = str.charAt(i);
            if ((codePoint >= 0xD800) && (codePoint <= 0xDBFF)) {
                // 高位代理项：与下一个字符组合成完整码点再判断
                if (str.length() > 1 && i < str.length() - 1) {
                    // Combines a high and a low surrogate into one code point. For example, 0xD83D
                    // followed by 0xDE00 gives 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which falls
                    // in the range below and returns true. The low surrogate is visited again on
                    // the next pass but matches none of the single-char tests.
                    int fullCodePoint = (codePoint - 0xD800) * 0x400 + (str.charAt(i + 1) - 0xDC00) + 0x10000;
                    if ((fullCodePoint >= 0x1D000) && (fullCodePoint <= 0x1F77F)) {
                        return true;
                    }
                }
            } else {
                if ((codePoint >= 0x2100) && (codePoint <= 0x27FF) && codePoint != 0x263B) {
                    return true;
                }
                if ((codePoint >= 0x2B05) && (codePoint <= 0x2B07)) {
                    return true;
                }
                if ((codePoint >= 0x2934) && (codePoint <= 0x2935)) {
                    return true;
                }
                if ((codePoint >= 0x3297) && (codePoint <= 0x3299)) {
                    return true;
                }
                if (codePoint == 0xA9 || codePoint == 0xAE || codePoint == 0x303D || codePoint == 0x3030
                        || codePoint == 0x2B55 || codePoint == 0x2B1C || codePoint == 0x2B1B || codePoint == 0x2B50
                        || codePoint == 0x231A) {
                    return true;
                }
                // 组合用键帽符号
                if (str.length() > 1 && i < str.length() - 1 && str.charAt(i + 1) == 0x20E3) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     *
     * @param source
     * @return
     */
    public static String filterEmoji(String source) {

        if (StringUtils.isBlank(source)) {
            return source;
        }
        int len = source.length();
        StringBuilder buf = null;

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            // The helper returns true for the chars to keep: 0x0, tab, LF, CR, and the ranges
            // 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate halves lie outside these ranges, so "a😀b"
            // becomes "ab".
            if (isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }
                buf.append(codePoint);
            }
        }

        if (buf == null) {
            return source;
        } else {
            if (buf.length() == len) {//这里的意义在于尽可能少的toString，因为会重新生成字符串
                return source;
            } else {
                return buf.toString();
            }
        }

    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


}
