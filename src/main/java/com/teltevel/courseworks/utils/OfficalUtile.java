/*
 * Picks random motivational lines and converts a study time into a count of some leisure activity,
 * drawn at random, that the same time could have bought. officalList and pkList are fixed when the
 * class loads. getOffical reads officalList. getPkTimeAndMsg uses only pkList's size to draw an
 * index into its own switch of eleven activities, scales the parsed time, then rounds it through
 * formatDouble or truncates it with a cast, and calls itself again when the count is not positive.
 * Each call creates its own Random, so calls share no mutable state.
 */
package com.teltevel.courseworks.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class OfficalUtile {

    /**
     * Fixed-size list built by Arrays.asList; its entries are only read, by index, in getOffical.
     */
    private static final List<String> officalList;

    static {
        officalList = Arrays.asList("游戏人生，玩的是自己", "与其有乐于身\n孰能无忧于心?", "与其打游戏，不如去学习",
                "人总不能把毕生的精力\n都耗费在玩乐之中", "生活无惧，人生游戏", "你在打游戏的时候\n别人在学习",
                "你见过凌晨四点的我吗？\n我在学习", "为梦想灼伤了自己\n也不要平庸的喘息",
                "毕业3-5年的差距\n就是这么拉开的", "学如逆水行舟\n不进则退",
                "你必须非常努力\n才可以看起来毫不费力", "你打不过我吧，没有办法\n我就是这么强大",
                "我就是别人家的孩子", "没有什么能够阻挡\n我对学习的向往");
    }

    /**
     * Only its size is used: it sets the range of the random index, and that index must line up
     * with switch cases 0 to 10 in getPkTimeAndMsg, so an extra entry without a case yields an
     * empty message and a zero count, which is redrawn when the time is positive.
     */
    private static final List<String> pkList;

    static {
        pkList = Arrays.asList("刷抖音数量", "唱吧K歌数量", "欢乐斗地主局数", "看小说字数",
                "王者荣耀局数", "看柯南集数", "绝地求生局数", "电视剧集数", "足球赛场数", "看小说部数", " 修大学学分");
    }

    /**
     * 随机获取一条标语
     */
    public static String getOffical() {
        String msg = "";
        Random random = new Random();
        // nextInt returns 0 to size minus 1, so each entry has an equal chance of being picked.
        int index = random.nextInt(officalList.size());
        if (index >= officalList.size())
            index = officalList.size() - 1;
        if (index <= 0) index = 0;
        msg = officalList.get(index);
        return msg;
    }

    /**
     * Math.round gives the nearest long with halves rounded up, e.g. 1.5 gives 2 and 2.4 gives 2.
     */
    public static long formatDouble(double d) {
        return Math.round(d);
    }


    /**
     * 随机生成PK的名称, 并计算PK出来的时间
     *
     * @return new String[]{pk名称, 对应时间, 单位}
     */
    public static String[] getPkTimeAndMsg(String time, String type) {
        String[] str = new String[3];
        String msg = "";
        String times = "0";
        String units = "";
        Random random = new Random();
        int index = random.nextInt(pkList.size());
        if (index >= pkList.size())
            index = pkList.size() - 1;
        if (index <= 0) index = 0;

        // t stays -1 when time is null or empty, which ends in a "0" count below; spaces are
        // stripped before parsing, and a non-numeric time throws NumberFormatException.
        double t = -1;
        if (time != null && !"".equals(time)) {
            t = Double.parseDouble(time.replace(" ", ""));
        }

        // Type "3" applies the larger-unit factor, and any other type divides by or multiplies
        // with the per-item factor; e.g. time 60 with a type other than "3" gives 120 at index 0
        // (60 * 2) and 3 at index 4 (60 / 20).
        switch (index) {
            case 0:
                msg = "刷抖音";
                if ("3".equals(type)) {
                    // Concatenating a double gives text such as "120.0", which is parsed back into
                    // a number after the switch.
                    times = t * 120 + "";
                } else {
                    times = t * 2 + "";
                }
                units = "条";
                break;
            case 1:
                msg = "唱吧K歌";
                if ("3".equals(type)) {
                    times = t * 15 + "";
                } else {
                    times = t / 4 + "";
                }
                units = "首";
                break;
            case 2:
                msg = "欢乐斗地主";
                if ("3".equals(type)) {
                    times = t * 15 / 2 + "";
                } else {
                    times = t / 8 + "";
                }
                units = "局";
                break;
            case 3:
                msg = "看玄幻小说";
                if ("3".equals(type)) {
                    times = t * 6 + "";
                } else {
                    times = t / 10 + "";
                }
                units = "万字";
                break;
            case 4:
                msg = "打王者荣耀";
                if ("3".equals(type)) {
                    times = t * 3 + "";
                } else {
                    times = t / 20 + "";
                }
                units = "局";
                break;
            case 5:
                msg = "看名侦探柯南";
                if ("3".equals(type)) {
                    times = t * 12 / 5 + "";
                } else {
                    times = t / 25 + "";
                }
                units = "集";
                break;
            case 6:
                msg = "玩绝地求生";
                if ("3".equals(type)) {
                    times = t * 2 + "";
                } else {
                    times = t / 30 + "";
                }
                units = "局";
                break;
            case 7:
                msg = "看连续剧";
                if ("3".equals(type)) {
                    times = t * 12 / 9 + "";
                } else {
                    times = t / 45 + "";
                }
                units = "集";
                break;
            case 8:
                msg = "看足球赛";
                if ("3".equals(type)) {
                    times = t * 2 / 3 + "";
                } else {
                    times = t / 90 + "";
                }
                units = "场";
                break;
            case 9:
                msg = "看玄幻小说";
                if ("3".equals(type)) {
                    times = t / 6 + "";
                } else {
                    times = t / 360 + "";
                }
                units = "部";
                break;
            case 10:
                msg = "修大学学分";
                if ("3".equals(type)) {
                    times = t / 12 + "";
                } else {
                    times = t / 720 + "";
                }
                units = "学分";
                break;
        }
        str[0] = msg;
        long s = 0;
        // Only indexes 4 and 7 round to the nearest whole number, and the rest truncate toward
        // zero, e.g. 1.9 becomes 2 at index 4 but 1 at index 0.
        if (index == 4 || index == 7) {
            s = formatDouble(Double.parseDouble(times));
        } else {
            s = (long) Double.parseDouble(times);
        }
        // A count below 1 from a positive time is dropped and a new activity drawn with the same input, e.g. type "3",
        // t = 0.1 keeps 12 at index 0 but drops 0.008 at index 10.
        if (s <= 0) {
            str[1] = 0 + "";
            str[2] = units;
            // With a non-positive t, such as -1 from a null time, no redraw can give a positive
            // count, so "0" with the current unit is returned at once.
            if (t <= 0) {
                return str;
            }
            // 结果不为正数时重新随机
            return getPkTimeAndMsg(time, type);
        }
        // The result holds the activity label, the whole count as text and its unit.
        str[1] = s + "";
        str[2] = units;
        return str;
    }
}
