/*
 * Date helpers built around two text formats: days as "yyyy-MM-dd" through a US-locale formatter,
 * and birthdays as "dd/MM/yyyy". Much of the day arithmetic starts from today() at local midnight,
 * shifts with Calendar and writes the result back as a day string, so callers compare and pass
 * days as text. The display helpers turn day strings or epoch milliseconds into the device's
 * medium, short, full or long dates. The birthday helpers bound ages between 13 and 100 years
 * before today.
 */
package com.quabenex.infrastructure;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the older version. The dashboard and the measures store and send days as
 * "yyyy-MM-dd" (sortable as text); a birthday is entered as "dd/MM/yyyy".
 */
public final class MyDateUtils {
    public static final String DASHBOARD_FORMAT = "yyyy-MM-dd";
    public static final String BIRTHDAY_FORMAT = "dd/MM/yyyy";
    public static final int MIN_AGE = 13;
    public static final int MAX_AGE = 100;
    public static final int DEFAULT_AGE = 30;

    private MyDateUtils() {
    }

    /**
     * Builds a new formatter per call because SimpleDateFormat keeps mutable parse state.
     * Locale.US keeps the digits fixed whatever the device language.
     */
    private static SimpleDateFormat dashboardFormat() {
        return new SimpleDateFormat(DASHBOARD_FORMAT, Locale.US);
    }

    /**
     * Zeroing the time fields keeps day arithmetic whole: today minus a parsed day, which is also
     * at midnight, lands on whole days apart from clock shifts.
     */
    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static String stringFromDashboardDate(Date date) {
        return dashboardFormat().format(date);
    }

    /** Null when the text is no dashboard date. */
    public static Date dateFromDashboardStringDate(String date) {
        try {
            return date == null ? null : dashboardFormat().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The day that many days before today. */
    public static String daysBackward(int days) {
        Calendar c = today();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return stringFromDashboardDate(c.getTime());
    }

    public static String daysForward(int days) {
        // Negating reuses the backward arithmetic, so daysForward(2) is the day after tomorrow.
        return daysBackward(-days);
    }

    public static String daysBackwardMeasureInsert(int days) {
        return daysBackward(days);
    }

    /** The day that many days before today, as the device shows a medium date. */
    public static String daysBackwardDialog(int days) {
        Calendar c = today();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(c.getTime());
    }

    /** How many whole days the dashboard date lies before today; -1 for no date. */
    public static int getDaysBackward(String date) {
        Date d = dateFromDashboardStringDate(date);
        if (d == null) return -1;
        long diff = today().getTimeInMillis() - d.getTime();
        // Dividing as a double and rounding absorbs days of 23 or 25 hours around clock changes.
        // For example, 25 hours gives 1 day. A day after today gives a negative count.
        return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** Milliseconds of the dashboard date (local midnight); 0 for no date. */
    public static long tickFromDateString(String date) {
        Date d = dateFromDashboardStringDate(date);
        return d == null ? 0 : d.getTime();
    }

    /** True when the period from start to end holds today. */
    public static boolean isCurrentWeek(String startDate, String endDate) {
        String today = stringFromDashboardDate(today().getTime());
        // Plain text comparison works because the format puts year, month and day at fixed widths.
        // Both ends count as inside the period.
        return startDate != null && endDate != null && startDate.compareTo(today) <= 0 && today.compareTo(endDate) <= 0;
    }

    public static String mondayOfWeekDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar numbers Sunday 1 to Saturday 7, so (day + 5) % 7 is the number of days since
        // Monday. Monday 2 gives 0, Saturday 7 gives 5 and Sunday 1 gives 6.
        int shift = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_YEAR, -shift);
        return stringFromDashboardDate(c.getTime());
    }

    public static String sundayOfWeekDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // (8 - day) % 7 counts the days up to Sunday. Monday 2 gives 6, Saturday 7 gives 1, and
        // Sunday 1 gives 0, so a Sunday maps to itself.
        int shift = (8 - c.get(Calendar.DAY_OF_WEEK)) % 7;
        c.add(Calendar.DAY_OF_YEAR, shift);
        return stringFromDashboardDate(c.getTime());
    }

    public static Date oneWeekForward(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.WEEK_OF_YEAR, 1);
        return c.getTime();
    }

    /** "m:ss" of a duration in seconds. */
    public static String convertSecondsToMinutes(long seconds) {
        // Minutes are not capped at 59: 125 seconds gives "2:05" and 3725 gives "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** A dashboard date (or milliseconds) as a medium date. */
    public static String dateString(String date) {
        Date d = parseAny(date);
        return d == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(d);
    }

    public static String dateStringSimple(String date) {
        Date d = parseAny(date);
        return d == null ? "" : DateFormat.getDateInstance(DateFormat.SHORT).format(d);
    }

    public static String fullDateString(String date) {
        Date d = parseAny(date);
        return d == null ? "" : DateFormat.getDateInstance(DateFormat.FULL).format(d);
    }

    private static Date parseAny(String date) {
        // A day string is tried first; any other text is read as epoch milliseconds. Null, or text
        // that is neither, gives null.
        Date d = dateFromDashboardStringDate(date);
        if (d != null) return d;
        try {
            return new Date(Long.parseLong(date));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** "dd/MM/yyyy" to a long date of the device. */
    public static String longDateStringFromShortDateString(Context context, String shortDate) {
        try {
            Date d = new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US).parse(shortDate);
            return DateFormat.getDateInstance(DateFormat.LONG).format(d);
        } catch (ParseException | NullPointerException e) {
            // On text that does not parse, the input comes back unchanged, so the caller still has
            // something to show.
            return shortDate;
        }
    }

    /** "d <of> MMMM <of> yyyy" of a date in milliseconds. */
    public static String freeClassDetailDateFormat(long millis, String of) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // The month is the device language's full name. A time on the fifth of a month with of "x"
        // gives "5 x <month> x <year>".
        return c.get(Calendar.DAY_OF_MONTH) + " " + of + " "
                + c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + of + " " + c.get(Calendar.YEAR);
    }

    public static String getRelativeTimeString(long millis) {
        // Gives relative text such as "5 minutes ago", measured against the current clock to the
        // minute.
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** ISO-8601 date and time in UTC, whatever the device's locale. */
    public static String getNonLocalizedUTCDateString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public static DateFormat getShortDateFormatUTC(Context context, boolean fullYear) {
        DateFormat format = fullYear ? new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.getDefault())
                : android.text.format.DateFormat.getDateFormat(context);
        // Both formats are set to UTC, like millisFromBirthdayString, so a birthday stored as UTC
        // midnight shows its own day in any time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String getShortDateUTC(Context context, long millis, boolean fullYear) {
        return getShortDateFormatUTC(context, fullYear).format(new Date(millis));
    }

    public static Long millisFromBirthdayString(String birthday) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US);
            // Parsing in UTC gives that day's midnight UTC, which getShortDateUTC writes back as
            // the same day.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(birthday).getTime();
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static Calendar yearsAgo(int years) {
        Calendar c = today();
        // Counts from local midnight today, so each bound falls on a whole day.
        c.add(Calendar.YEAR, -years);
        return c;
    }

    public static Calendar birthdayDefault() {
        return yearsAgo(DEFAULT_AGE);
    }

    /** The latest birthday allowed (the youngest user). */
    public static Calendar birthdayMax() {
        return yearsAgo(MIN_AGE);
    }

    public static Calendar birthdayMin() {
        return yearsAgo(MAX_AGE);
    }

    public static int getUsersAge(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference drops by one while today's day number is still before the
        // birthday's. Born on day 200 with today on day 150 gives one year less.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return age;
    }

    /** Valid between the oldest and the youngest age allowed. */
    public static boolean isBirthdayValid(Calendar birthday) {
        // Both bounds are inclusive: a birthday exactly 13 or 100 years before today passes. A
        // null birthday fails.
        return birthday != null && !birthday.before(birthdayMin()) && !birthday.after(birthdayMax());
    }
}
