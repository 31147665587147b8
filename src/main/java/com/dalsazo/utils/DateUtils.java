package com.dalsazo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the backend, which sends times as Unix time stamps in seconds.
 */
public class DateUtils {

    private static final long SECONDS_PER_DAY = 24L * 60 * 60;

    /**
     * A time stamp in seconds as a date, e.g. 1577836800 gives "2020-01-01" (in the device's
     * time zone).
     */
    public static String formatStringDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(time * 1000L));
    }

    /**
     * Whole days from times to expTime, both time stamps in seconds: the backend sends the
     * coupon's expiry moment and the moment it counts from. A part of a day counts as a day (one
     * hour left reads 1); an expired coupon reads 0, as does a value that is not a number.
     */
    public static long getDay(String expTime, String times) {
        long exp;
        long from;
        try {
            exp = Long.parseLong(expTime.trim());
            from = Long.parseLong(times.trim());
        } catch (Exception e) {
            return 0;
        }
        long seconds = exp - from;
        if (seconds <= 0) {
            return 0;
        }
        return (seconds + SECONDS_PER_DAY - 1) / SECONDS_PER_DAY;
    }
}
