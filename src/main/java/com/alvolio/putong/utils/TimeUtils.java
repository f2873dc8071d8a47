/*
 * Parses server timestamps in the pattern "yyyy-MM-dd HH:mm:ss Z" to epoch milliseconds and
 * reformats them for display. Every formatter goes through formatTime, so an unparseable input
 * shows as the epoch, rendered in local time.
 */
package com.alvolio.putong.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

  public static long formatTime(String formatDate) {
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
    // Stays 0 when parsing fails, so callers receive the epoch rather than an exception.
    long time = 0;
    try {
      Date date = dateFormat.parse(formatDate);
      time = date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public static String getTimeYYYYMMDD(String timeStr) {
    long time = formatTime(timeStr);
    return new SimpleDateFormat("yyyy-MM-dd").format(time);
  }
  public static String getTime(String timeStr) {
    long time = formatTime(timeStr);
    Date date = new Date(time);
    // Times less than 24 hours old show as hours and minutes; older ones show as month and day.
    if (isToday(date)) {
      return new SimpleDateFormat("HH:mm").format(time);
    } else {
      return new SimpleDateFormat("MM-dd").format(time);
    }
  }

  public static String getTimeYYYYMMDDHHMMSS(String timeStr) {
    long time = formatTime(timeStr);
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
  }

  public static String getTimeMin(String timeStr) {
    long time = formatTime(timeStr);
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
  }

  /**
   * Takes a count of seconds, not a timestamp. For example, "3725" gives 3725/3600 = 1 hour and
   * 3725%3600/60 = 2 minutes, both zero-padded. Non-numeric input throws NumberFormatException.
   */
  public static String getDuration(String timeStr) {
    long sec = Long.parseLong(timeStr);
    return String.format("%02d小时%02d分", sec / 3600, sec % 3600 / 60);
  }

  public static String getRealTime(String timeStr) {
    long time = formatTime(timeStr);
    return new SimpleDateFormat("yyyy-MM-dd").format(time);
  }

  // True when less than a full day has passed since the given date
  public static boolean isToday(Date date) {
    Calendar calendar = Calendar.getInstance();
    long currTimeInMillis = calendar.getTimeInMillis();
    long createTimeInMillis = date.getTime();

    // Integer division drops partial days, so a gap of 23 hours yields 0. A future date yields a
    // negative gap, which also counts as today.
    long timeGap = (currTimeInMillis - createTimeInMillis) / (1000 * 3600 * 24);
    return new Long(timeGap).intValue() < 1;
  }
}
