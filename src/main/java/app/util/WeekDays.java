/*
 * Builds the seven days of the current Monday-first week as WeekDay entries. Each entry holds a
 * short Chinese weekday name, or 今日 for today, and an MM-dd date. It also tests whether a
 * timestamp falls on today's month and day, which getWeekDays uses to pick the today label.
 */
package app.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.WeekDay;

public class WeekDays{
    /**
     * 获取当前的星期状态
     * @return 日期列表，如 [周一 01-01,周二 01-02,...]
     */
    public static List<WeekDay> getWeekDays() {
        Calendar calendar = Calendar.getInstance();
        // Monday must be set as the first day before it is read back, because the default first
        // day depends on the locale.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //一周的第一天（周一）
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        List<WeekDay> list = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        //依次为本周的周一到周日
        for (int i = 0; i < 7; i++) {
            // The same calendar is moved on each pass, so every day is placed within the current
            // week rather than counted forward from today.
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek+i);
            //目标DATE是这7天的某一天
            WeekDay day=new WeekDay();
            day.label = isToday(calendar.getTimeInMillis())?"今日":calendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.SHORT, Locale.CHINESE);
            day.date=dateFormat.format(calendar.getTime());
            list.add(day);
        }
        Log.d("getWeekDay", "list-->" + list);
        return list;
    }


    /**
     * 判断指定日期与当前日期按给定格式是否一致。形如yyyy-MM-dd等
     *
     * @param date 指定日期，long时间戳
     * @param pattern 日期格式
     * @return 结果
     */
    private static boolean isSameFormattedDate(long date, String pattern) {
        Date d1 = new Date(date);
        DateFormat sdf = new SimpleDateFormat(pattern);
        // Both dates are formatted with the same pattern in the default time zone, so "same"
        // follows the device clock.
        return sdf.format(d1).equals(sdf.format(new Date()));
    }

    /**
     * 判断传递的日期 date 是否是今天
     * @param date 指定日期，long时间戳
     * @return 结果
     */
    public static boolean isToday(long date) {
        // Only the month and day are compared, so the same month and day in any year also counts
        // as today.
        return isSameFormattedDate(date, "MM-dd");
    }
}
