/*
 * Central date and time formatting for the app, built around a set of static formatters that
 * initializeDatesToLocale creates from the device locale and that the synchronized formatting
 * methods then share. Day differences are computed by shifting epoch milliseconds by a zone offset
 * and dividing by Constants.ONE_DAY, so they count calendar-day boundaries crossed, not elapsed
 * 24-hour periods. The current time comes from getCurrentTimeCalendar, which returns a copy of an
 * injected test calendar when one is set. The user time zone is stored separately from the device
 * default; the feed and day-difference code uses the device default zone, while
 * seconds-since-midnight and the current-time calendar use the user zone.
 */
package com.garvonix.utils;

import androidx.annotation.NonNull;

import com.garvonix.Constants;
import com.garvonix.R;
import com.garvonix.core.RmdLog;
import com.garvonix.models.Availability;
import com.garvonix.resources.ResourcesWrapper;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.format.DateTimeFormat;

/**
 * Every member is static; the shared formatters mean a locale change is only picked up after
 * initializeDatesToLocale runs again.
 */
@Deprecated
public class RmdDateUtils {
    /**
     * When non-null, getCurrentTimeCalendar returns clones of this instead of the real clock, so
     * callers cannot mutate the injected value.
     */
    private static Calendar timeForTesting = null;
    /**
     * Suffix appended by getDetailedFormattedDate; setUITimeZone sets it to a newline plus the
     * zone name, or to empty.
     */
    private static String timeZoneAddition = "";


    public static DateFormat i18nLongDateFormat;
    public static DateFormat i18nLongWeekName;

    private static DateFormat i18nShortDateFormat;
    private static DateFormat i18nScheduledFormat;
    private static DateFormat i18nShortWeekName;

    private static DateFormat i18nTimeFormat;
    private static DateFormat i18nTimeFormatUTC;
    private static DateFormat i18nDateTimeFormat;

    /**
     * For the US locale this holds a month-and-day pattern without a year; for any other locale it
     * is the same object as i18nShortDateFormat.
     */
    private static DateFormat magicEnShortDateFormat;
    /**
     * Pinned to Locale.US and UTC so the output digits and zone do not follow the device settings.
     */
    private static DateFormat JSON_DATE_ISO8601_UTC;

    static {
        // Static initializers run in textual order, so this runs before userTimeZone below is
        // assigned; initializeDatesToLocale must not read userTimeZone.
        initializeDatesToLocale();
    }

    public static TimeZone getUserTimeZone() {
        return userTimeZone;
    }

    private static TimeZone userTimeZone = TimeZone.getDefault();

    /**
     * Rebuilds every formatter from the current default locale; call it again after a locale
     * change, since the week-name formats take the default locale at construction.
     */
    public static void initializeDatesToLocale() {
        i18nShortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        i18nTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        i18nTimeFormatUTC = DateFormat.getTimeInstance(DateFormat.SHORT);
        // Pinned to UTC so getTimeOfDay renders a seconds-of-day value as a clock time with no
        // zone shift.
        i18nTimeFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        //the performance impact of having some duplicated Locale.getDefault .equals() is negligible
        //we would rather have this than bookkeeping for a new application state
        //more easily understood by the reader also
        i18nLongDateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        i18nDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
        // Only an exact match with Locale.US takes this branch; other English locales get the
        // day-first pattern.
        if (Locale.getDefault().equals(Locale.US)) {
            i18nScheduledFormat = new SimpleDateFormat("MMM d", Locale.US);
            magicEnShortDateFormat = new SimpleDateFormat("MMM d", Locale.US);
        } else {
            i18nScheduledFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
            magicEnShortDateFormat = i18nShortDateFormat;
        }
        i18nShortWeekName = new SimpleDateFormat("EEE");
        i18nLongWeekName = new SimpleDateFormat("EEEE");

        JSON_DATE_ISO8601_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        JSON_DATE_ISO8601_UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static Calendar getCurrentTimeCalendar() {
        if (timeForTesting != null) {
            // A clone is returned so that callers who add fields or set a time do not change the
            // stored test time.
            return (Calendar) timeForTesting.clone();
        }
        return Calendar.getInstance(getUserTimeZone(), Locale.getDefault());
    }

    /**
     * Given a calendar, return the current second of the day in the user's time zone
     *
     * @param calInUTC a calendar object from UTC
     * @return second of day in the user's time zone
     */
    public static long getSecondsSinceMidnight(Calendar calInUTC) {
        long timeInMil = calInUTC.getTimeInMillis();
        // The UTC instant is moved into the user zone and reduced modulo one day; for example
        // 23:00 UTC with a -5 hour offset gives 18:00, which is 64800 seconds.
        return ((timeInMil + RmdDateUtils.getUserTimeZone().getOffset(timeInMil)) % (24 * 3600 * 1000)) / 1000;
    }

    public static String getWeekday(int day) {
        // Day 0 maps to Sunday: DateFormatSymbols weekday arrays leave index 0 empty and start at
        // Calendar.SUNDAY, which is 1.
        return new DateFormatSymbols().getWeekdays()[day + 1];
    }

    public static String[] getWeekdayNames() {
        // Copies indices 1 through 7, giving seven names from Sunday to Saturday with the empty
        // slot dropped.
        return Arrays.copyOfRange(new DateFormatSymbols().getWeekdays(), 1, 8);
    }

    public static String[] getWeekdayShortNames() {
        return Arrays.copyOfRange(new DateFormatSymbols().getShortWeekdays(), 1, 8);
    }

    public static synchronized CharSequence getChatHeaderTimestamp(Date date, Date now) {
        if (date != null) {

            // The difference is absolute, so a date in the future is labeled the same way as one
            // equally far in the past.
            long daysAgo = differenceInDays(date, now);
            if(daysAgo > 7) {
                return i18nLongDateFormat.format(date);
            } else if(daysAgo >= 2) {
                return i18nLongWeekName.format(date);
            } else if(daysAgo >= 1) {
                return ResUtil.getText(R.string.yesterday);
            } else {
                return ResUtil.getText(R.string.today);
            }
        }
        return "";
    }

    public static synchronized CharSequence getSendingAtFormattedDate(Date date) {
        // The three values fill the template placeholders in order: short weekday, scheduled-style
        // date and short time.
        return SpannableUtils.getText(R.string.sending_at_date_with_weekday, i18nShortWeekName.format(date), i18nScheduledFormat.format(date), i18nTimeFormat.format(date));
    }

    public static synchronized String getTimeOfDay(long time) {
        final Date date = new Date();
        // The argument is in seconds; for example 32400 becomes 32,400,000 ms, which the UTC
        // formatter shows as the 9:00 time of day.
        date.setTime(time*1000);
        return i18nTimeFormatUTC.format(date);
    }

    /**
     * Applies the stored user zone to i18nDateTimeFormat; call setUserTimeZone first for a new
     * zone to take effect here.
     */
    public static void setUITimeZone() {
        userTimeZone = RmdDateUtils.getUserTimeZone();
        i18nDateTimeFormat.setTimeZone(userTimeZone);
        // Only raw offsets are compared, so two zones with the same standard offset but different
        // daylight rules get no suffix.
        if (TimeZone.getDefault().getRawOffset() != userTimeZone.getRawOffset()) {
            timeZoneAddition = "\n " + userTimeZone.getDisplayName();
        } else {
            timeZoneAddition = "";
        }
    }

    public static void setUserTimeZone(TimeZone timeZone) {
        // A null zone is ignored and the previous one is kept.
        if(timeZone==null) { return; }
        userTimeZone = timeZone;
    }

    public static void setCurrentTimeForTesting(Calendar timeForTesting) {
        RmdDateUtils.timeForTesting = timeForTesting;
    }

    /**
     * Checks whether the two provided datetimes fall on different days.  Uses the
     * local clock.
     */
    public static boolean crossesMidnight(Date sentOn, Date schedStart) {
        // With no schedule start, nothing can cross midnight; with no sent time but a start, it is
        // treated as crossing.
        if (schedStart == null) {
            return false;
        }

        if (sentOn == null) {
            return true;
        }

        Calendar sentOnCal = Calendar.getInstance();
        sentOnCal.setTime(sentOn);
        Calendar schedStartCal = Calendar.getInstance();
        schedStartCal.setTime(schedStart);
        // Both calendars use the device default zone and locale, so the day boundary is the
        // device's local midnight; the year check keeps equal day numbers in different years
        // apart.
        return sentOnCal.get(Calendar.DAY_OF_YEAR) != schedStartCal.get(Calendar.DAY_OF_YEAR) ||
                sentOnCal.get(Calendar.YEAR) != schedStartCal.get(Calendar.YEAR);
    }

    /**
     * Calculates difference in days. Calculation accounts for different time zone.
     */
    public static long differenceInDays(Date before, Date after) {
        final TimeZone systemDefaultTimeZone = TimeZone.getDefault();
        long dateBeforeMillis = before.getTime() + systemDefaultTimeZone.getOffset(before.getTime());
        long daysBefore = dateBeforeMillis / Constants.ONE_DAY;
        // Division truncates toward zero, so for zero or negative shifted values one is subtracted
        // to give times before the epoch a lower day index.
        if (dateBeforeMillis <= 0) daysBefore -= 1;
        long dateAfterMillis = after.getTime() + systemDefaultTimeZone.getOffset(after.getTime());
        long daysAfter = dateAfterMillis / Constants.ONE_DAY;
        if (dateAfterMillis <= 0) daysAfter -= 1;

        return Math.abs(daysBefore - daysAfter);
    }

    /**
     * Use the selected values for the Birthday mask and replaces 'M', 'd' and 'y' with the device's date.
     *
     * @param mask String made from the i18n BirthdayOrder (ex. MdY -> Month, day, year).
     * @return the device's masked date using the app's chosen order (month-day-year)
     */
    public static String getBirthdayMask(final String mask) {
        // Uses the possibly injected current time, so tests get a fixed mask.
        final Calendar calendar = RmdDateUtils.getCurrentTimeCalendar();
        StringBuilder result = new StringBuilder("");
        for (int i = 0; i < mask.length(); i++) {
            switch (mask.charAt(i)) {
                case 'M':
                    // Calendar.MONTH is zero-based, hence the +1; for mask "dMy", a day of 7 and a
                    // month field of 0 give "0701" followed by the four-digit year.
                    result.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
                    break;
                case 'd':
                    result.append(String.format("%02d", calendar.get(Calendar.DATE)));
                    break;
                case 'y':
                    // Any character other than M, d or y adds nothing to the result.
                    result.append(calendar.get(Calendar.YEAR));
                    break;
            }
        }
        RmdLog.debug("Birthday Mask: " + result.toString());
        return result.toString();
    }

    /**
     * Cleans up the system birthday.
     * For example dd-MM-yyyy -> dMy
     *
     * @param locale locale object to get the pattern from
     * @return the cleaned-up birthday
     */
    public static String getBirthdayMaskOrder(final Locale locale) {
        // "S-" asks Joda-Time for the short date style with no time part, in the given locale's
        // field order.
        final String pattern = DateTimeFormat.patternForStyle("S-", locale);
        final String cleanPattern = pattern.replaceAll("[^A-Za-z]", ""); // removes any non-letter character

        StringBuilder result = new StringBuilder("");
        // Assumes the cleaned pattern has at least one letter; charAt(0) throws on an empty
        // string.
        result.append(cleanPattern.charAt(0)); //always add the first char of the string

        for (int i = 1; i < cleanPattern.length(); i++) {
            //loops through the string and removes consecutive duplicate pattern characters. 'hello' -> 'helo'
            if (cleanPattern.charAt(i) != cleanPattern.charAt(i - 1)) {
                result.append(cleanPattern.charAt(i));
            }
        }
        RmdLog.debug("Birthday Mask Order:  " + result.toString());
        return result.toString();
    }

    /**
     * Creates a date pattern in the user's preferred birthday order.
     *
     * @param mask describes the birthday mask.
     * @return date pattern (ex. MMddyyyy)
     */
    public static String getBirthdayPattern(final String mask) {
        StringBuilder result = new StringBuilder("");
        for (int i = 0; i < mask.length(); i++) {
            switch (mask.charAt(i)) {
                case 'M':
                    // The widths here match getBirthdayMask and getCursorOrder: two digits for
                    // month and day, four for the year.
                    result.append("MM");
                    break;
                case 'd':
                    result.append("dd");
                    break;
                case 'y':
                    result.append("yyyy");
                    break;
            }
        }
        RmdLog.debug("Birthday Pattern: " + result.toString());
        return result.toString();
    }

    /**
     * @param mask days, months and years we wish to change the cursor position of.
     * @return an int array with the field length for each mask character
     */
    public static int[] getCursorOrder(final String mask) {
        int[] result = new int[mask.length()];
        for (int i = 0; i < mask.length(); i++) {
            switch (mask.charAt(i)) {
                case 'M':
                    result[i] = 2;
                    break;
                case 'd':
                    result[i] = 2;
                    break;
                case 'y':
                // Every character that is not M or d, including unknown ones, gets the year width
                // of 4; "dMy" gives [2, 2, 4].
                default:
                    result[i] = 4;
            }
        }

        RmdLog.debug("Cursor order: " + Arrays.toString(result));
        return result;
    }

    @NonNull
    public static synchronized String getPrettyFormattedDateForFeed(boolean messageSent, Date now, boolean showTime) {
        // Uses the possibly injected current time so this overload follows the test clock.
        return getPrettyFormattedDateForFeed(messageSent, now, showTime, getCurrentTimeCalendar().getTime());
    }

    @NonNull
    public static synchronized String getPrettyFormattedDateForFeed(boolean messageSent, Date now, boolean showTime, Date currentTime) {
        String ret;

        if (now == null) {
            return "";
        }

        final TimeZone systemDefaultTimeZone = TimeZone.getDefault();
        // Both instants become day indexes in the device default zone, so 23:50 and 00:10 on the
        // next day differ by one day although only 20 minutes apart.
        long dateNowMillis = now.getTime() + systemDefaultTimeZone.getOffset(now.getTime());
        long dateNow = dateNowMillis / Constants.ONE_DAY;
        long currentDateMillis = currentTime.getTime() + systemDefaultTimeZone.getOffset(currentTime.getTime());
        long currentDate = currentDateMillis / Constants.ONE_DAY;

        // Minutes and hours are elapsed time, used only when both instants fall on the same local
        // day; 90 minutes apart gives diffInHours 1.
        long diffInMinutes = Math.abs(now.getTime() - currentTime.getTime()) / 1000 / 60;
        int diffInHours = (int)(diffInMinutes / 60);

        long diffDays = Math.abs(dateNow - currentDate);
        if ( diffDays > 7 ) {
            // When messageSent is false the full weekday, date and time form is used; the sent
            // branch shortens the date depending on the year.
            if (!messageSent) {
                ret = ResourcesWrapper.get().getString(R.string.date_at_time,
                        i18nShortWeekName.format(now),
                        i18nShortDateFormat.format(now),
                        i18nTimeFormat.format(now));
            } else {
                // If the message was sent in the current year, the short format without the year is used
                Calendar joda_nowCal = Calendar.getInstance();
                joda_nowCal.setTime(currentTime);

                Calendar joda_msgCal = Calendar.getInstance();
                joda_msgCal.setTime(now);

                if ( joda_nowCal .get(Calendar.YEAR) == joda_msgCal.get(Calendar.YEAR) ) {
                    // In the US locale this omits the year; in other locales
                    // magicEnShortDateFormat is the short date format, which keeps it.
                    ret = magicEnShortDateFormat.format(now);

                    if (showTime) {
                        ret = ResourcesWrapper.get().getString(R.string.short_date_at_time, ret, getShortTime(now));
                    }
                } else {
                    ret = i18nShortDateFormat.format(now);

                    if (showTime) {
                        ret = ResourcesWrapper.get().getString(R.string.short_date_at_time, ret, getShortTime(now));
                    }
                }
            }
        } else if ( diffDays >= 2 ) {
            if (!messageSent) {
                ret = ResourcesWrapper.get().getString(R.string.date_at_time,
                        i18nShortWeekName.format(now),
                        i18nShortDateFormat.format(now),
                        i18nTimeFormat.format(now));
            } else {
                ret = i18nShortWeekName.format(now);

                if (showTime) {
                    ret = ResourcesWrapper.get().getString(R.string.short_date_at_time, ret, getShortTime(now));
                }
            }
        } else if (diffDays >= 1) {
            if (!messageSent) {
                // The unsent one-day case uses the tomorrow string with the time filled in; the
                // sent case uses yesterday.
                ret = ResourcesWrapper.get().getString(R.string.tomorrow, i18nTimeFormat.format(now));
            } else {
                ret = ResourcesWrapper.get().getString(R.string.yesterday);

                if (showTime) {
                    ret = ResourcesWrapper.get().getString(R.string.short_date_at_time, ret, getShortTime(now));
                }
            }
        } else if (diffInHours >= 1) {
            if (!messageSent) {
                // The hour count picks the plural form and is also the format argument.
                ret = ResUtil.getResources().getQuantityString(R.plurals.scheduled_msg_less_than_one_day, diffInHours, diffInHours);
            } else {
                ret = ResUtil.getResources().getQuantityString(R.plurals.sent_msg_less_than_one_day, diffInHours, diffInHours);
            }
        } else if (diffInMinutes > 0) {
            if (!messageSent) {
                ret = ResUtil.getResources().getQuantityString(R.plurals.scheduled_msg_less_than_one_hour, (int) diffInMinutes, (int) diffInMinutes);
            } else {
                ret = ResUtil.getResources().getQuantityString(R.plurals.sent_msg_less_than_one_hour, (int) diffInMinutes, (int) diffInMinutes);
            }
        } else {
            // Reached when the instants are on the same local day and less than one minute apart.
            ret = ResourcesWrapper.get().getString(R.string.now);
        }

        return ret;
    }

    public static synchronized String getDetailedFormattedDate(Date now) {
        if (now == null) {
            return "";
        }
        String ret = i18nDateTimeFormat.format(now);
        // Empty unless setUITimeZone found a raw offset different from the device default.
        ret += timeZoneAddition;
        return ret;
    }

    public static synchronized String getShortTime(Date now) {
        return i18nTimeFormat.format(now);
    }

    public static synchronized String getMessageDetailFormattedDate(Date now) {
        return ResourcesWrapper.get().getString(R.string.short_date_at_time, i18nLongDateFormat.format(now), i18nTimeFormat.format(now));
    }

    public static boolean hasEightHrsPassed(long millis, long serverMillis) {
        long prevMillis = millis;
        // 60 * 60 * 8 * 1000 is 28,800,000 ms, which fits an int before widening to long.
        long eightHrsInMillis = 60 * 60 * 8 * 1000;
        // Returns true at exactly eight hours, since the comparison is inclusive.
        return prevMillis + eightHrsInMillis <= serverMillis;
    }

    /**
     * Returns the weekday name of the availability, or today/tomorrow when it falls on one of those.
     * @param availability the availability whose day is printed
     * @param shouldLowerCase whether the today/tomorrow text is lower-cased
     * @return the weekday text
     */
    public static String getRelativeWeekday(Availability availability, boolean shouldLowerCase) {
        Calendar cal = getCurrentTimeCalendar();
        // Calendar.DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the same zero-based scheme
        // getWeekday expects.
        int currentDay = (cal.get(Calendar.DAY_OF_WEEK) - 1);
        int weekDay = availability.getDay();
        String weekDayText = getWeekday(weekDay);
        // Seconds since local midnight in the user zone, compared against the availability end
        // time.
        long seconds = getSecondsSinceMidnight(cal);

        // Today is shown only while its end time is still ahead; once it has passed, the plain
        // weekday name is returned.
        if (weekDay == currentDay && availability.getEndTime() > seconds) {
            weekDayText = ResourcesWrapper.get().getString(R.string.today_office_hours);
            if (shouldLowerCase) {
                weekDayText = weekDayText.toLowerCase();
            }
        } else if (weekDay == ((currentDay + 1) % 7)) {
            weekDayText = ResourcesWrapper.get().getString(R.string.tomorrow_office_hours);
            if (shouldLowerCase) {
                weekDayText = weekDayText.toLowerCase();
            }
        }
        return weekDayText;
    }
}
