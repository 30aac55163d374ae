/*
 * Converts text to a vertical layout: output line i holds the i-th character of each input line,
 * read left to right. Shorter lines are padded with a full-width space.
 */
package com.teltevel.courseworks.utils;

public class TextViewVerticalUtils {
    public static String getTextHtoV(String str) {
        //该字符串是换行符拼接的原始字符串  不是html语法的换行换行符(调用功能前 如何不是原始字符串 转一下)
        String[] strArr = str.split("\n");
        char[][] charArr = new char[strArr.length][];
        int maxLength = 0;
        for (int i = 0; i < strArr.length; i++) {
            if (strArr[i].length() > maxLength) {
                maxLength = strArr[i].length();
            }
            charArr[i] = strArr[i].toCharArray();
        }
        String vStr = "";
        for (int i = 0; i < maxLength; i++) {
            for (int j = 0; j < charArr.length; j++) {
                // Example: "ab\nc" gives "ac\n", then "b" followed by the full-width space and
                // "\n".
                vStr += charArr[j].length > i ? charArr[j][i] : "\u3000";
            }
            vStr += "\n";
        }
        return vStr;
    }
}
