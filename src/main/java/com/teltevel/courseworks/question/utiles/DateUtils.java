package com.teltevel.courseworks.question.utiles;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** A time in milliseconds in the given pattern. */
    public static String longToString(long millis, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
