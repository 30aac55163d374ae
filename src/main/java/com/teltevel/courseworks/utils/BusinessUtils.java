/*
 * Static helpers that turn answer-state maps into lists of status codes and format numbers, file
 * sizes, durations and percentages as display strings.
 */
package com.teltevel.courseworks.utils;

import com.teltevel.courseworks.question.model.Question;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc:工具类存放零散方法
 */
public class BusinessUtils {


    /**
     * Reads the values under the string keys "1", "2" and so on up to the map size, in numeric
     * order; for {"1":7,"3":9} the size is 2, so the result is [7].
     */
    public static List<Integer> mapToListFromKey(Map<String, Integer> map) { //单选，判断对错
        List<Integer> listChoose = new ArrayList<>();
        for (int i = 1; i <=map.size(); i++) {
            if (map.containsKey(i + "")) {
                listChoose.add(map.get(i + ""));
            }
        }
        return listChoose;
    }


    /**
     * Walks integer keys from 0 up to the map size, skipping missing ones, and maps true to 1 and
     * false to 2.
     */
    public static List<Integer> choiceStateMapToList(Map<Integer, Boolean> map) { //单选，判断对错
        List<Integer> listChoose = new ArrayList<>();
        for (int i = 0; i < map.size(); i++) {
            if (map.containsKey(i)) {
                // A key mapped to null fails when it is unboxed, so every present key needs a
                // non-null Boolean.
                if (map.get(i)) { //答对
                    listChoose.add(1);
                } else { //答错
                    listChoose.add(2);
                }
            }
        }
        return listChoose;
    }

    /**
     * 返回的list type=0(答错) type=1（答对） type=2
     *
     * @param listQuestion
     * @param map
     * @return
     */
    public static List<Integer> choiceStateMapToList(List<Question> listQuestion, Map<Integer, Boolean> map, String parentCode) { //单选，判断对错
        List<Integer> listChoose = new ArrayList<>();
        for (int i = 0; i < map.size(); i++) {
            if (map.containsKey(i)) {
                if (map.get(i)) { //答对
                    if (parentCode.equals("questionAuto")) {
                        // listQuestion must have an entry at each index whose map value is true,
                        // or get throws.
                        if (listQuestion.get(i).getCorrect() == 1) {
                            listChoose.add(1);
                        } else {
                            listChoose.add(0);
                        }
                    } else {
                        listChoose.add(1);
                    }
                } else { //答错
                    listChoose.add(2);
                }
            }
        }
        return listChoose;
    }

    /**
     * 返回的list type = 3 (选中) ，type=5（未选中）
     *
     * @param map
     * @return
     */
    public static List<Integer> subjectStateMapToList(Map<Integer, Boolean> map) { //主观题
        List<Integer> listChoose = new ArrayList<>();
        for (int i = 0; i < map.size(); i++) {
            if (map.containsKey(i)) {
                if (map.get(i)) { //选中
                    listChoose.add(3);
                } else { //未选中
                    listChoose.add(5);
                }
            }
        }
        return listChoose;
    }

    /**
     * 去除浮点型的末尾的".0"字符串
     *
     * @param val
     * @return
     */
    public static String filterDotZeroString(String val) {
        if (val == null)
            return null;
        // Only a literal ".0" suffix is removed: "12.0" becomes "12", while "12.50" stays as it
        // is.
        if (val.endsWith(".0")) {
            return val.substring(0, val.length() - 2);
        }
        return val;
    }

    /**
     * 去除浮点型的末尾的".0%"字符串
     *
     * @param val
     * @return
     */
    public static String filterDotZeroPercentString(String val) {
        if (val == null)
            return null;
        if (val.endsWith(".0%")) {
            // For "25.0%" the last three characters are dropped and "%" is added back, giving
            // "25%".
            return val.substring(0, val.length() - 3) + "%";
        }
        return val;
    }

    /**
     * 返回时分秒的字符串
     *
     * @param seconds
     * @return
     */
    public static String formatMiss(long seconds){
        // Each part gets a leading zero below 10, and hours are not wrapped at 24, so 90061
        // seconds gives "25:01:01".
        String hour=seconds/3600>9?seconds/3600+"":"0"+seconds/3600;
        String minute=(seconds%3600)/60>9?(seconds%3600)/60+"":"0"+(seconds%3600)/60;
        String second=(seconds%3600)%60>9?(seconds%3600)%60+"":"0"+(seconds%3600)%60;
        return hour+":"+minute+":"+second;
    }

    /**
     * 将字节数转换成保留两位小数的 KB
     *
     * @return
     */
    public static String formatFileSize(String sizeAutoTranslation) {
        long s = 1024;
        long size = 0;
        try {
            // Text that is not a whole number, including null, gives an empty string.
            size = Long.parseLong(sizeAutoTranslation);
        } catch (Exception e) {
            return "";
        }
        // 1000 bytes gives 0.9765625, which rounds half up to "0.98"; the value passes through a
        // double, so 1536 bytes shows as "1.5", not "1.50".
        double kiloByte = (double) size / s;
        String result= "";
       try{
           BigDecimal bigDecimal = new BigDecimal(kiloByte);
           result=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";
       }catch (Exception e){
           // 转换失败时返回空字符串
       }
        return result;
    }





    public static String formatFloat(float value) {
        // The pattern keeps two decimals, so 3.456f gives "3.46"; only an exact "0.00" is
        // shortened to "0".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");


        String s = decimalFormat.format(value);//format 返回的是字符串
        if (s.equals("0.00")) {
            s = "0";
        }
        return s;
    }

    public static String[] parseCommaString(String commaString) {
        // Returns null, not an empty array, for null or empty input; split drops trailing empty
        // fields, so "a,b," gives two items.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(commaString)) {
            return commaString.split(",");
        }
        return null;
    }

    public static String formatProgress(int cPos, int totalProgress) {
        // A zero total always takes this branch when the position is not negative.
        if (cPos >= totalProgress) {
            return "100%";
        }
        // Adding 0.5 before truncating rounds to the nearest percent, and 0 is raised to 1: 0 of
        // 10 shows "1%", and 199 of 200 gives 99.5+0.5 and shows "100%".
        double rate = (cPos * 100d) / totalProgress + 0.5; //四舍五入
        int i = (int) rate;
        return (i == 0 ? 1 : i) + "%";
    }

    /**
     * 根据指定的总数和 部分数 算出百分比
     *
     * @param partCount  部分的数
     * @param totalCount 总数
     * @return 比如 totalCount 100， partCount 35 ==》 35%
     */
    public static int getPercent(double partCount, double totalCount) {
        // The quotient is truncated and capped at 100: 2 of 3 gives 66; a zero total gives
        // Infinity, which caps to 100, or NaN when the part is also zero, which casts to 0.
        int result = (int) (partCount * 100 / totalCount);
        if (result > 100) {
            return 100;
        }
        return result;
    }




}
