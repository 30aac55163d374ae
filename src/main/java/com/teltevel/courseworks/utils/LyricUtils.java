/*
 * Reads an lrc file line by line and collects lines that begin with one or more [mm:ss.xx] time
 * tags. Entries are gathered in a map keyed by time, each entry's end is set to the next entry's
 * start, and then they are renumbered 0..n-1 in time order.
 */
package com.teltevel.courseworks.utils;

import android.content.Context;

import com.teltevel.courseworks.entity.LyricObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字幕（lrc）文件解析：[mm:ss.xx]歌词
 */
public class LyricUtils {

    /**
     * Groups: minutes, seconds and an optional fraction after a dot or a colon.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    /**
     * 读取字幕文件，按开始时间排序，键为 0..n-1；文件不存在或读取失败时返回空集合
     */
    public static TreeMap<Integer, LyricObject> read(Context context, String path) {
        TreeMap<Integer, LyricObject> byTime = new TreeMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = TIME.matcher(line);
                List<Integer> times = new ArrayList<>();
                int end = 0;
                // Only tags that follow one another directly from the start of the line count, so
                // a tag inside the lyric text is left as text.
                while (m.find() && m.start() == end) {
                    // The fraction is padded or cut to three digits of milliseconds: "5" gives
                    // 500, "45" gives 450, and "123" stays 123.
                    String fraction = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
                    // [01:02.50] gives (1*60 + 2)*1000 + 500 = 62500 ms.
                    times.add((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000
                            + Integer.parseInt(fraction));
                    end = m.end();
                }
                for (int time : times) {
                    LyricObject lyric = new LyricObject();
                    lyric.begintime = time;
                    lyric.timeline = time;
                    // The text after the last tag; a line with several tags repeats it at each of
                    // those times.
                    lyric.lrc = line.substring(end).trim();
                    // A later line with the same time replaces the earlier entry.
                    byTime.put(time, lyric);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        TreeMap<Integer, LyricObject> lrcMap = new TreeMap<>();
        LyricObject previous = null;
        for (LyricObject lyric : byTime.values()) {
            if (previous != null) {
                // The last entry gets no end time here.
                previous.endtime = lyric.begintime;
            }
            lrcMap.put(lrcMap.size(), lyric);
            previous = lyric;
        }
        return lrcMap;
    }
}
