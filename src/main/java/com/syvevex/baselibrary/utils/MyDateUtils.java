package com.syvevex.baselibrary.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 描述		  日期时间工具类;
 */

public class MyDateUtils {
    /**
     * Millisecond spans used by getTimeAfterToNow to bucket elapsed time. MO assumes a 30-day
     * month and YY a 365-day year, so the buckets are approximations, not calendar-accurate.
     */
    public static final long MM = 1000 * 60L;
    public static final long HH = 1000 * 60 * 60L;
    public static final long DD = 1000 * 60 * 60 * 24L;
    /**
     * The L suffix makes the last multiplication run in long, but every factor before it is
     * multiplied as int first. 1000*60*60*24 is 86,400,000, which still fits in an int, so no
     * overflow happens before the widening.
     */
    public static final long MO = 1000 * 60 * 60 * 24 * 30L;
    public static final long YY = 1000 * 60 * 60 * 24 * 365L;

    public static final String YYYYMM = "yyyyMM";
    public static final String YYYYMMDD = "yyyyMMdd";
    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final String YYYYMMDD1 = "yyyy/MM/dd";
    public static final String YYYYMMDD2 = "yyyy-MM-dd";
    public static final String YYYYMMDD3 = "yyyy年MM月dd日";
    public static final String YYYYMMDD4 = "yyyy年MM月";
    public static final String YYYYMMDD5 = "yyyy-M-dd";
    public static final String YYYY_MM_DD = "yyyy.MM.dd";
    public static final String YYYY_MM_DD_HH_MM_SS_WITH = "yyyy年MM月dd日HH:mm";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd_HH_mm_ss";
    public static final String YYYY_MM_DD_HH_MM_SS1 = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_HH_MM_SS_WITH_CHINESE = "yyyy年MM月dd日 HH:mm:ss";

    /**
     * 获取当前时间
     *
     * @return
     */
    public static Date getCurrentDate() {
        // The current time is formatted as yyyyMMdd and parsed back, which drops the clock part.
        // The result is local midnight of today, not the current instant.
        return getString2Date(format(new Date(System.currentTimeMillis()), YYYYMMDD));
    }

    /**
     * 获取指定时间的字符串
     */
    public static String getStringDate(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    /**
     * 获取当前事件字符串(到天parttern:yyyyMMdd)
     *
     * @return
     */
    public static String getCurrentStringDay() {
        return format(new Date(System.currentTimeMillis()), YYYYMMDD);
    }

    /**
     * 获取当前事件字符串(到月parttern:yyyyMM)
     *
     * @return
     */
    public static String getCurrentStringMonth() {
        return format(new Date(System.currentTimeMillis()), YYYYMM);
    }

    // 按指定格式返回当前时间
    public static String getCurrentStringDay(String detialtime) {
        return format(new Date(System.currentTimeMillis()), detialtime);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTimeString1() {
        return format(new Date(System.currentTimeMillis()), YYYY_MM_DD_HH_MM_SS1);
    }

    public static String getCurrentTimeString4() {
        return format(new Date(System.currentTimeMillis()), YYYY_MM_DD_HH_MM);
    }

    /**
     * 格式化时间成parttern指定的格式
     *
     * @param parttern <p/>
     *                 <table cellspacing="2" cellPadding="2" border="1">
     *                 <tharset="GBK">pattern letters are decoded as follows: <br>
     *                 <td>Letter<td>Date or Time Component<td>Presentation<td>Examples</tr>
     *                 <tr> <td><code>G</code> <td>Era designator<td>Text<td><code>AD</code></tr>
     *                 <tr> <td><code>y</code> <td>Year<td>Year<td><code>1996 </code>;<code>96 </code></tr>
     *                 <tr> <td><code>M</code> <td>Month in year<td>Month<td><code>July </code>;<code>Jul
     *                 </code>;<code>07 </code></tr>
     *                 <tr> <td><code>w</code> <td>Week in year<td>Number<td><code>27</code></tr>
     *                 <tr> <td><code>W</code> <td>Week in month<td>Number<td><code>2 </code></tr>
     *                 <tr> <td><code>D</code> <td>Day in year<td>Number<td><code>189 </code></tr>
     *                 <tr> <td><code>d</code> <td>Day in month<td>Number<td><code>10 </code></tr>
     *                 <tr> <td><code>F</code> <td>Day of week in month<td>Number<td><code>2 </code></tr>
     *                 <tr> <td><code>E</code> <td>Day in week<td>Text<td><code>Tuesday </code>;<code>Tue
     *                 </code></tr>
     *                 <tr> <td><code>a</code> <td>Am/pm marker<td>Text<td><code>PM</code></tr>
     *                 <tr> <td><code>H</code> <td>Hour in day (0-23)<td>Number<td> <code>0 </code></tr>
     *                 <tr> <td><code>k</code> <td>Hour in day (1-24)<td>Number<td> <code>24 </code></tr>
     *                 <tr> <td><code>K</code> <td>Hour in am/pm (0-11)<td>Number<td> <code>0 </code></tr>
     *                 <tr> <td><code>h</code> <td>Hour in am/pm (1-12)<td>Number<td> <code>12 </code></tr>
     *                 <tr> <td><code>m</code> <td>Minute in hour<td>Number<td> <code>30 </code></tr>
     *                 <tr> <td><code>s</code> <td>Second in minute<td>Number<td> <code>55 </code></tr>
     *                 <tr> <td><code>S</code> <td>Millisecond<td>Number<td> <code>978 </code></tr>
     *                 <tr> <td><code>z</code> <td>Time zone<td>General time zone<td> <code>Pacific Standard
     *                 Time </code>;
     *                 <code>PST </code>;
     *                 <code>GMT- 08:00 </code></tr>
     *                 <tr> <td><code>Z</code> <td>Time zone<td>RFC 822 time zone<td> <code>-0800 </code></tr>
     *                 <tr> <td colspan=5> &nbsp;</tr>
     *                 <tr> <td colspan=5> Pattern letters are usually repeated, as their number determines the
     *                 exact presentation: <tr> <td colspan=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
     *                 <td>Text: For formatting, if the number of pattern letters is 4 or more, the full form is
     *                 used;otherwise a short or abbreviated form is used,if available. For parsing, both forms
     *                 are accepted,independent of the number of pattern letters.<tr> <td colspan=5>&nbsp;&nbsp
     *                 ;&nbsp;&nbsp;&nbsp;&nbsp; <td>Number: For formatting,the number of pattern letters is the
     *                 minimum number of digits,and shorter numbers are zero-padded to this amount. For parsing,
     *                 the number of pattern letters is ignored unless it's needed to separate two adjacent
     *                 fields.<tr> <td colspan=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; <td>Year: For formatting,
     *                 if the number of pattern letters is 2, the year is truncated to 2 digits;otherwise it is
     *                 interpreted as a number..<tr> <td colspan=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
     *                 <td>Month: If the number of pattern letters is 3 or more, the month is interpreted as text
     *                 ;otherwise,it is interpreted as a number. <p/>
     *                 <tr> <td colspan=5> &nbsp;</tr>
     *                 <tr> <td colspan=5>Example Formats: <p/>
     *                 <tr> <td colspan=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"yyyy.MM.dd G 'at'
     *                 HH:mm:ss z"&nbsp;&nbsp;&nbsp; <td>1996.07.10 AD at 15:08:56 PDT<tr> <td
     *                 colspan=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"EEE, MMM d, ''yy"&nbsp;&nbsp;&nbsp;
     *                 <td>Wed, Jul 10, '96<tr> <td colspan=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"h:mm a"
     *                 &nbsp; <td>12:08 PM<tr> <td colspan=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"hh 'o''clock'
     *                 a, zzzz"&nbsp;&nbsp;&nbsp; <td>12 o'clock PM, Pacific Daylight Time<tr> <td
     *                 colspan=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"K:mm a, z"&nbsp;&nbsp;&nbsp;&nbsp;
     *                 <td>0:08 PM, PDT<tr> <td colspan=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
     *                 "yyyyy.MMMMM.dd GGG hh:mm aaa"&nbsp;&nbsp; <td>1996.July.10 AD 12:08 PM<tr> <td colspan=5
     *                 > &nbsp;</tr>
     *                 </table>
     * @param date
     * @return
     */
    public static String format(Date date, String parttern) {
        // Returns an empty string, never null, when date or pattern is null or the pattern is
        // rejected. An invalid pattern letter makes SimpleDateFormat throw
        // IllegalArgumentException, which is swallowed here.
        String ret = "";

        try {
            if (date != null && parttern != null) {
                SimpleDateFormat formatter = new SimpleDateFormat(parttern);

                ret = formatter.format(date);
            }
        } catch (IllegalArgumentException e) {
        }

        return ret;
    }

    /**
     * 计算两个日期相差的天数
     *
     * @param date1,date2
     * @return
     */
    public static int getDaysInterval(Date date1, Date date2) {
        long time1 = date1.getTime();
        long time2 = date2.getTime();
        // Integer division truncates toward zero, so a partial day does not count. For example, a
        // 47-hour gap gives 1, and a reversed order of the same dates gives -1. The result is
        // negative when date2 is earlier than date1.
        long diff = (time2 - time1) / DD;
        // Going through String means a diff beyond int range throws NumberFormatException instead
        // of wrapping silently.
        int i = Integer.parseInt(String.valueOf(diff));
        return i;
    }

    /**
     * 计算两个日期的相差天数
     *
     * @param date1,date2
     * @return
     */
    public static int daysBetween(Date date1, Date date2) {
        // The Calendar only echoes the millisecond values back, so this gives the same truncated
        // result as getDaysInterval, including the same sign rules.
        Calendar cal = Calendar.getInstance();
        // 设置成开始日期
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        // 设置成结束日期
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / DD;

        int days = Integer.parseInt(String.valueOf(between_days));
        return days;
    }

    /**
     * @Description: 将 yyyy-MM-dd HH:mm:ss 格式的字符串日期转为毫秒时间戳，解析失败返回0
     */
    public static long stringParserLong(String date) {
        long timestamp = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Any text that does not match yyyy-MM-dd HH:mm:ss makes parse throw, and the method
            // returns 0. A null date throws NullPointerException instead, because only
            // ParseException is caught.
            timestamp = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }


    /**
     * 将具体时间转换为“多久之前”的形式
     * 各种乱七八糟的 Format 日期格式转换
     *
     * @param compareTime
     * @return
     */

    public static String getTimeAfterToNow(String compareTime) {
        if(TextUtils.isEmpty(compareTime)){
            return "";
        }
        long time1 = System.currentTimeMillis();
        // compareTime must be in yyyy-MM-dd HH:mm format. getDateOfLong returns 0 when the parse
        // fails, and that case shows nothing.
        long time2 = getDateOfLong(MyDateUtils.YYYY_MM_DD_HH_MM, compareTime);
        if (time2 == 0) {
            return "";
        }
        // A time in the future shows nothing, rather than a negative "ago" value.
        if (time1 < time2) {
            return "";
        } else {
            // Buckets work by truncating division. For example, 90 minutes gives "1小时前", and 45
            // days gives "1个月前" because MO is 30 days. Anything of 365 days or more shows the
            // actual date instead.
            long time = time1 - time2;
            if (time < HH) {
                long min = time / MM;
                if (min == 0) {
                    return "刚刚";
                }
                return min + "分钟前";

            } else if (time >= HH && time < DD) {
                return time / HH + "小时前";
            } else if (time >= DD && time < MO) {
                return time / DD + "天前";
            } else if (time >= MO && time < YY) {
                return time / MO + "个月前";
            } else if (time >= YY) {
                return getDate2String(time2, YYYYMMDD2);
            }
        }
        // Not reachable, because the branches above cover every non-negative difference.
        return "--";
    }

    /**
     * 将具体时间转换为long
     * 各种乱七八糟的 Format 日期格式转换
     *
     * @param oldFormat
     * @return
     */
    public static long getDateOfLong(String oldFormat, String date) {
        SimpleDateFormat format = new SimpleDateFormat(oldFormat);
        Date olddate = null;
        try {
            olddate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When the parse fails, olddate stays null and 0 is returned, as in stringParserLong.
        return olddate == null ? 0 : olddate.getTime();
    }

    /**
     * 获得指定日期的后几天
     *
     * @param specifiedDay
     * @return
     */
    public static Date getDateOfLater(String specifiedDay, int days) {
        SimpleDateFormat format = new SimpleDateFormat(YYYYMMDD);
        Date olddate = null;
        try {
            olddate = format.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure passes null on. Calendar.setTime then fails on it, so bad input surfaces
        // as an exception instead of a date.
        return getDateOfLater(olddate, days);
    }

    public static String getDateOfLaterString(String specifiedDay, int days) {
        // The input must be yyyy-MM-dd. The output is also yyyy-MM-dd, because it goes through
        // getDate2String(Date).
        SimpleDateFormat format = new SimpleDateFormat(YYYYMMDD2, Locale.CHINA);
        Date olddate = null;
        try {
            olddate = format.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getDate2String(getDateOfLater(olddate, days));
    }

    public static String getDateOfLaterString(String specifiedDay, int days, String oldformat) {
        // Only the input pattern is configurable; the output is always yyyy-MM-dd.
        SimpleDateFormat format = new SimpleDateFormat(oldformat, Locale.CHINA);
        Date olddate = null;
        try {
            olddate = format.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getDate2String(getDateOfLater(olddate, days));
    }

    /**
     * 获得指定月份的后几个月
     *
     * @param specifiedDay
     * @return
     */
    public static Date getMonthOfLater(String specifiedDay, int month) {
        // yyyyMM parsing puts the day at the 1st, so adding months never runs into a short month.
        // For example, "202401" plus 1 gives "202402".
        SimpleDateFormat format = new SimpleDateFormat(YYYYMM);
        Date olddate = null;
        try {
            olddate = format.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getMonthOfLater(olddate, month);
    }

    public static String getMonthOfLaterString(String specifiedDay, int month) {
        SimpleDateFormat format = new SimpleDateFormat(YYYYMM);
        Date olddate = null;
        try {
            olddate = format.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getDate2String(getMonthOfLater(olddate, month), YYYYMM);
    }

    /**
     * 获得指定日期的后几天
     *
     * @param specifiedDays
     * @return
     */
    public static Date getDateOfLater(Date specifiedDays, int days) {
        Calendar c = new GregorianCalendar();
        c.setTime(specifiedDays);
        // Calendar rolls the month and year over as needed. For example, 20240130 plus 3 days
        // gives 20240202.
        c.add(Calendar.DATE, days); // 参数为-1代表前一天，为1代表后一天
        return c.getTime();
    }

    /**
     * 将日期添加得到几个月前后
     *
     * @param specifiedMonths
     * @return
     */
    public static Date getMonthOfLater(Date specifiedMonths, int months) {
        Calendar c = new GregorianCalendar();
        c.setTime(specifiedMonths);
        // When the target month is shorter, the day is clamped to its last day. For example, Jan
        // 31 plus 1 month gives Feb 29 in 2024.
        c.add(Calendar.MONTH, months); // 参数为-1代表前一个月，为1代表后一个月
        return c.getTime();
    }

    /**
     * Behaves the same as format(Date, String): null input or an invalid pattern gives an empty
     * string, not an exception.
     */
    public static String date2String(Date date, String dateFormat) {
        String ret = "";

        try {
            if (date != null && dateFormat != null) {
                SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

                ret = formatter.format(date);
            }
        } catch (IllegalArgumentException e) {
        }

        return ret;
    }

    /**
     * @Description: 日期转字符串
     * @param:      date     日期
     * @return:    格式为: yyyy-MM-dd 的日期字符串
     */
    public static String getDate2String(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(YYYYMMDD2, Locale.CHINA);
        return format.format(date);
    }


    /**
     * @Description: 日期转字符串
     * @param:      date     日期
     * @return:    format 指定格式的日期字符串
     */
    public static String getDate2String(Date date, String format) {
        // Unlike the other overloads, this one has no null guard and uses the default locale. A
        // null date or pattern throws.
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        return format1.format(date);
    }

    /**
     * @Description: 时间戳字符串转字符串，不足13位时末尾补0
     * @param:      date     时间戳字符串
     * @return:    格式为: yyyy年MM月dd日 HH:mm 的日期字符串
     */
    public static String getDate2String(String date) {
        if(date == null)
            return "";
        // Pads a seconds-style timestamp up to milliseconds by adding zeros at the end. For
        // example, "1700000000" (10 digits) becomes "1700000000000". Input already 13 digits or
        // longer is left as is.
        while(date.length() < 13) {
            date = date + "0";
        }
        // Non-numeric input makes Long.parseLong throw NumberFormatException, which is not caught.
        return MyDateUtils.getDate2String(Long.parseLong(date), "yyyy年MM月dd日 HH:mm");
    }

    /**
     * @Description: 时间戳字符串转字符串，不足13位时末尾补0
     * @param:      date     时间戳字符串
     * @return:    格式为: yyyy年MM月dd日 HH:mm:ss 的日期字符串
     */
    public static String getDate3String(String date) {
        if(date == null)
            return "";
        while(date.length() < 13) {
            date = date + "0";
        }
        return MyDateUtils.getDate2String(Long.parseLong(date), MyDateUtils.YYYY_MM_DD_HH_MM_SS_WITH_CHINESE);
    }

    /**
     * @param date   long型数据的日期
     * @param format 格式
     * @Description: long型数据转成字符串
     * @param:
     * @return:
     */
    public static String getDate2String(long date, String format) {
        Date realDate = new Date(date);
        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.CHINA);
        return sf.format(realDate);
    }

    /**
     * @param date 字符日期
     * @Description: 字符串转日期
     * @param:
     * @return:
     */
    public static Date getString2Date(String date) {
        // Parses yyyyMMdd strings only. A parse failure returns null, and callers must check for
        // it.
        SimpleDateFormat format = new SimpleDateFormat(YYYYMMDD);
        Date olddate = null;
        try {
            olddate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return olddate;
    }

    /**
     * @param date 字符日期
     * @Description: 字符串转日期
     * @param:
     * @return:
     */
    public static Date getString3Date(String date) {
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS1);
        Date olddate = null;
        try {
            olddate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return olddate;
    }

    /**
     * @param   date 字符日期
     * @param   oldformat
     * @Description: 获得固定格式的时间字符串
     * @param:
     * @return:
     */
    public static String getStringDate2StringFormat(String date, String oldformat) {
        // getString2Date returns null on a parse failure, so that case gives an empty string.
        Date olddate = getString2Date(date, oldformat);
        if (olddate != null) {
            return getDate2String(olddate, YYYYMMDD3);
        }
        return "";
    }

    /**
     * @param   date 字符日期
     * @param   oldformat
     * return:
     */
    public static String getStringDate2StringFormat(String date, String oldformat, String newformat) {
        Date olddate = getString2Date(date, oldformat);
        if (olddate != null) {
            return getDate2String(olddate, newformat);
        }
        return "";
    }

    public static Date getString2Date(String dateString, String format) {
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        Date olddate = null;
        try {
            olddate = format1.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return olddate;
    }

    /**
     * @Description: 获得yyyyMMdd格式的时间字符串
     * @param:
     * @return:
     */
    public static String getStringDateByYMH(int year, int month, int day) {
        String sYear = String.valueOf(year);
        String sMonth = String.valueOf(month);
        String sDay = String.valueOf(day);

        // Zero-pads single digits, so 2024, 3, 5 becomes "20240305". month is used as given, with
        // 1 meaning January, unlike Calendar.MONTH.
        if (month < 10) {
            sMonth = "0" + sMonth;
        }
        if (day < 10) {
            sDay = "0" + sDay;
        }
        return sYear + sMonth + sDay;
    }

    /**
     * desc 输出星期几
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // Calendar.DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so subtracting 1 indexes weekDays
        // from 周日 to 周六.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * desc 输出月份名称
     *
     * @param dt 日期
     */
    public static String getMonthOfDate(Date dt) {
        String[] months = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // Calendar.MONTH is 0-based, which lines up directly with the array index.
        int w = cal.get(Calendar.MONTH);
        if (w < 0) {
            w = 0;
        }
        return months[w];
    }

    /**
     * @param timeStamp 时间戳
     * @Description: 获取带星期的时间，格式MM月dd日 (周几) HH:mm
     * @param:
     * @return:
     */
    public static String getMWeekDay(long timeStamp) {
        // A timestamp of 0 is treated as "no value" and gives an empty string. Epoch 0 itself can
        // never be shown.
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);
            String weekOfDate = MyDateUtils.getWeekOfDate(d);
            // The weekday text is spliced into the pattern. Its characters are not pattern
            // letters, so they come out as literal text.
            return new SimpleDateFormat("MM月dd日 (" + weekOfDate + ") HH:mm", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param timeStamp 时间戳
     * @return
     * @Description: 获取时间
     */
    public static String getTimeDay(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);

            // The two spaces between date and time are part of the output.
            return new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }


    /**
     * @param timeStamp 时间戳
     * @Description: 获取时间，格式yyyy年MM月dd日 HH:mm:ss
     * @param:
     * @return:
     */
    public static String getMWeekDayTime(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);

            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    public static String getMWeekDayTime5(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);

            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param timeStamp 时间戳
     * @return
     * @Description: 获取时间，时间格式yyyy - MM - dd   HH:mm:ss
     */
    public static String getMWeekDayTime2(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);

            return new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param timeStamp 时间戳
     * @return
     * @Description: 获取时间，时间格式yyyy.MM.dd   HH:mm:ss
     */
    public static String getMWeekDayTime3(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);

            return new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param timeStamp 时间戳
     * @return
     * @Description: 获取时间，时间格式yyyy.MM.dd   HH:mm
     */
    public static String getMWeekDayTime4(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);

            return new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param timeStamp 时间戳
     * @Description: 获取长时间
     * @param:
     * @return:
     */
    public static String getLongTime(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }


    /**
     * 时分秒
     *
     * @param timeStamp 时间戳
     * @return
     */
    public static String getTime(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);
            // Hyphens separate hour, minute and second here, not colons.
            return new SimpleDateFormat("HH-mm-ss", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }


    /**
     * @param timetemp 时间戳
     * @return
     * @Description: 获取格式类似于13:00的时间字符串
     * @param:
     */
    public static String getHMS(long timetemp) {
        // Has no zero guard, unlike the neighbouring methods, so 0 formats as the epoch's local
        // time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timetemp);
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(c.getTime());
    }


    /**
     * @param timeStamp 时间戳
     * @Description: 获取格式类似于13时50分的时间字符串
     * @param:
     * @return:
     */
    public static String getHour(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);
            return new SimpleDateFormat("HH时mm分", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param timeStamp 时间戳
     * @Description:
     * @param:
     * @return:
     */
    public static String getDate(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);

            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param timeStamp 时间戳
     * @Description:
     * @param:
     * @return:
     */
    public static String getDate(long timeStamp, String format) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);

            return new SimpleDateFormat(format, Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param
     * @return
     * yyyy-MM-dd
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示

        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param date
     * @return
     * yyyyMM
     */
    public static String getTimeYearMoth(Date date) {//可根据需要自行截取数据显示

        try {
            return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(date);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param month 往前推的月数
     * @return yyyyMM
     */
    public static String getLast12Months(int month) {//可根据需要自行截取数据显示

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Moves back month months from now. For example, 12 in March 2024 gives "202303".
            calendar.add(Calendar.MONTH, -month);
            return format.format(calendar.getTime());
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @param date
     * @return
     */
    public static String getTimeStringFormat(Date date, String formatString) {//可根据需要自行截取数据显示

        try {
            return new SimpleDateFormat(formatString, Locale.CHINA).format(date);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }


    /**
     * @param timeStamp 时间戳
     * @Description: 获取格式类似于MM/dd HH:mm:ss的时间字符串
     * @param:
     * @return:
     */
    public static String getMonthTime(long timeStamp) {
        if (0 == timeStamp) {
            return "";
        }

        try {
            Date d = new Date(timeStamp);


            return new SimpleDateFormat("MM/dd HH:mm:ss", Locale.CHINA).format(d);
        } catch (Exception e) {
            KLog.e("exception:" + e.getMessage());
        }

        return "";
    }

    /**
     * @Description: 按偏移后的日期生成 decreasingDay 个 "年-月-日" 形式的字符串
     */
    public static List get7date(long d, int decreasingDay) {
        List listDecreasingDays = new ArrayList<String>();

        Calendar calendarDay = Calendar.getInstance();
        calendarDay.setTimeInMillis(d);

        // The start is decreasingDay days after d. For example, the 10th with 3 days starts on the
        // 13th.
        int mmDay = calendarDay.get(Calendar.DAY_OF_MONTH);
        KLog.a("day=" + decreasingDay);
        KLog.a("mmDay=" + mmDay);
        calendarDay.set(Calendar.DAY_OF_MONTH, mmDay + decreasingDay);
        if (decreasingDay != 0) {
            for (int i = 0; i < decreasingDay; i++) {
                // Calendar.MONTH is 0-based, so 1 is added. The calendar advances one day per
                // entry, so month and year roll over as needed.
                listDecreasingDays.add(calendarDay.get(Calendar.YEAR) + "-" + (calendarDay.get(Calendar.MONTH) + 1) + "-" + String.valueOf(calendarDay.get(Calendar.DAY_OF_MONTH)));
                calendarDay.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return listDecreasingDays;
    }

    public static List getNdate(Date nowDate, int position) {
        List listDecreasingDays = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Yields position consecutive yyyy-MM-dd strings starting at nowDate itself. For example,
        // position 3 gives today, tomorrow and the day after.
        for (int i = 0; i < position; i++) {
            Date d = getDateOfLater(nowDate, i);
            listDecreasingDays.add(sdf.format(d.getTime()));
            KLog.a(sdf.format(d.getTime()));
        }
        return listDecreasingDays;
    }


    public static boolean dateAvaiable(String interval) {

        // interval is a comma-separated list of "HH:mm--HH:mm" ranges. An empty string means no
        // restriction.
        if (interval.equals("")) {
            return true;
        }
        Date date = new Date();
        // Minutes since local midnight. For example, 13:30 gives 810.
        int now = date.getHours() * 60 + date.getMinutes();
        String[] intervals = interval.split(",");
        for (int i = 0; i < intervals.length; i++) {
            String[] single_interval = intervals[i].split("--");
            String[] hm1 = single_interval[0].split(":");
            int h1 = Integer.valueOf(hm1[0]);
            int m1 = Integer.valueOf(hm1[1]);
            int begin = h1 * 60 + m1;

            // An end of 00:00 is read as the end of the day, which is 1440 minutes, so
            // "22:00--00:00" covers late evening.
            if (single_interval[1].equals("00:00")) {
                single_interval[1] = "24:00";
            }
            String[] hm2 = single_interval[1].split(":");
            int h2 = Integer.valueOf(hm2[0]);
            int m2 = Integer.valueOf(hm2[1]);
            int end = h2 * 60 + m2;

            // Both bounds are exclusive, so the exact begin or end minute does not count. Ranges
            // that cross midnight, like "22:00--02:00", never match.
            if (begin < now && now < end) {
                return true;
            }
        }
        return false;
    }


    public static String getDateWithChineseStr(long time) {
        return getDate2String(time, MyDateUtils.YYYY_MM_DD_HH_MM_SS_WITH_CHINESE);
    }

    /**
     * 不同类型的时间计算
     *
     * @param time1
     * @return
     */
    public static String calcDate(long time1, long time2) {

        Calendar curcal = Calendar.getInstance();
        curcal.setTimeInMillis(time1);
        DateFormat pdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String tem_curday = pdFormat.format(curcal.getTime());
        // Comparing by formatted calendar day lets the Today/Tomorrow check ignore the clock time.
        String tem_end_day = pdFormat.format(time2);

        if (tem_end_day.equals(tem_curday)) {
            return "今日 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(time2);
        } else {

            // DAY_OF_YEAR addition rolls into the next year, so Dec 31 correctly matches Jan 1 as
            // tomorrow.
            curcal.add(Calendar.DAY_OF_YEAR, 1);
            if (tem_end_day.equals(pdFormat.format(curcal.getTime()))) {
                return "明日 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(time2);
            } else {
                return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(time2);
            }
        }

    }

    /**
     * 不同类型的时间计算
     *
     * @param time1
     * @return
     */
    public static String calcPastDate(long time1, long time2) {

        Calendar curcal = Calendar.getInstance();
        curcal.setTimeInMillis(time1);
        DateFormat pdFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String tem_curday = pdFormat.format(curcal.getTime());
        String tem_end_day = pdFormat.format(time2);

        if (tem_end_day.equals(tem_curday)) {
            return "今天 ";
        } else {

            // Steps back one day to test for "yesterday". The year boundary rolls the same way.
            curcal.add(Calendar.DAY_OF_YEAR, -1);
            if (tem_end_day.equals(pdFormat.format(curcal.getTime()))) {
                return "昨天 ";
            } else {
                return new SimpleDateFormat("yy/MM/dd", Locale.CHINA).format(time2);
            }
        }

    }

    public static String getHM(long time) {
        int m = (int) (time / 1000 / 60);
        int h = m / 60;
        // Always puts a single "0" before the hour, so 12 hours shows as "012时". Minutes are not
        // padded, so 5 minutes shows as "5分".
        return "0" + h + "时" + (m - h * 60) + "分";
    }


    public static String getRemainTime(long time) {
        // The seconds left over are dropped. For example, 3,659,000 ms gives 60 minutes, which is
        // "1小时0分钟".
        int m = (int) (time / 1000 / 60);
        int h = m / 60;
        m = m - h * 60;
        if (h > 0) {
            return h + "小时" + m + "分钟";
        } else {
            return m + "分钟";
        }
    }

    public static String dateClearZero(String date) {
        // Expects a string with the year at positions 0-3, the month at 5-6 and the day at 8-9,
        // such as "2024-03-05", which becomes "2024-3-5". A shorter input throws
        // StringIndexOutOfBoundsException.
        Integer year = Integer.parseInt(date.substring(0, 4));
        Integer month = Integer.parseInt(date.substring(5, 7));
        Integer day = Integer.parseInt(date.substring(8, 10));
        StringBuilder str = new StringBuilder();
        if (year > 0) {
            str.append(year + "-");
        }
        if (month > 0) {
            str.append(month + "-");
        }
        if (day > 0) {
            str.append(day);
        }
        return str.toString();
    }

    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        // A birth date later than now gives 0.
        if (cal.before(birthDay)) {
            KLog.a("The birthDay is before Now.It's unbelievable!");
            return 0;
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;

        // Lowers the age when this year's birthday has not come yet. For example, born 2000-06-15
        // and now 2024-06-14 gives 23.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }

    public static String getTimeStr(long time) {
        long diffInSeconds = time / 1000;
        long diff[] = new long[]{0, 0, 0, 0};
        /* day 计算天数 */
        diff[0] = (diffInSeconds / (24 * 60 * 60));
        /* hour 天以后剩下的秒数  转换成小时 */
        diff[1] = (diffInSeconds = (diffInSeconds - diff[0] * 24 * 60 * 60)) / (60 * 60);
        /* minutes 小时以后剩下的秒数  转换成分钟 */
        diff[2] = (diffInSeconds = (diffInSeconds - diff[1] * 60 * 60)) / 60;
        /* sec 以上的单位都不够  就剩秒了*/
        diff[3] = (diffInSeconds = (diffInSeconds - diff[2] * 60));

        String hour = String.valueOf(diff[1]);
        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        String min = String.valueOf(diff[2]);
        if (min.length() == 1) {
            min = "0" + min;
        }

        String sec = String.valueOf(diff[3]);
        if (sec.length() == 1) {
            sec = "0" + sec;
        }
        if (diff[0] == 0) {
            return hour + ":" + min + ":" + sec;
        } else {
            return diff[0] + "天 " + hour + ":" + min + ":" + sec;
        }
    }
}
