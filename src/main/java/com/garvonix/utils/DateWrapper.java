package com.garvonix.utils;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An instance face of the date helpers (RmdDateUtils), so callers can be handed a replacement in
 * tests. Dates on the wire are ISO-8601 UTC strings, "yyyy-MM-dd'T'HH:mm:ss'Z'".
 */
public class DateWrapper {

    private static final String ISO8601_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String ISO8601_OFFSET = "yyyy-MM-dd'T'HH:mm:ssZ";

    private static DateWrapper instance;

    public static synchronized DateWrapper get() {
        if (instance == null) {
            instance = new DateWrapper();
        }
        return instance;
    }

    public Calendar getCurrentTimeCalendar() {
        return RmdDateUtils.getCurrentTimeCalendar();
    }

    public TimeZone getUserTimeZone() {
        return RmdDateUtils.getUserTimeZone();
    }

    /**
     * Parses an ISO-8601 date, with a literal Z or a numeric offset. Null for null or text that
     * does not parse.
     */
    @Nullable
    public Date getDateOfString(@Nullable String dateString) {
        if (dateString == null) {
            return null;
        }
        try {
            return utcFormat(ISO8601_UTC).parse(dateString);
        } catch (ParseException e) {
            try {
                return utcFormat(ISO8601_OFFSET).parse(dateString);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * The date as an ISO-8601 UTC string; empty for a null date.
     */
    public String getISO8601StringFromDate(@Nullable Date date) {
        return date == null ? "" : utcFormat(ISO8601_UTC).format(date);
    }

    /**
     * The date as the server takes it (ISO-8601 UTC).
     */
    public String convertDateToString(@Nullable Date date) {
        return getISO8601StringFromDate(date);
    }

    /**
     * The short local form of the date (e.g. 8/12/21); empty for a null date.
     */
    public String getSimpleDate(@Nullable Date date) {
        if (date == null) {
            return "";
        }
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        format.setTimeZone(getUserTimeZone());
        return format.format(date);
    }

    /**
     * The localized full month name of the date, e.g. "August".
     */
    public String getI18nLongMonthName(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("LLLL", Locale.getDefault());
        format.setTimeZone(getUserTimeZone());
        return format.format(date);
    }

    /**
     * A duration in seconds as minutes and seconds, e.g. 75 gives "1:15"; null counts as 0.
     */
    public String getDurationMinSec(@Nullable Integer durationSeconds) {
        int seconds = durationSeconds == null ? 0 : Math.max(0, durationSeconds);
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    public String getDetailedFormattedDate(Date date) {
        return RmdDateUtils.getDetailedFormattedDate(date);
    }

    public String getMessageDetailFormattedDate(Date date) {
        return RmdDateUtils.getMessageDetailFormattedDate(date);
    }

    public String getPrettyFormattedDateForFeed(boolean messageSent, Date date, boolean showTime) {
        return RmdDateUtils.getPrettyFormattedDateForFeed(messageSent, date, showTime);
    }

    public String getTimeOfDay(long timeInSecondsSinceMidnight) {
        return RmdDateUtils.getTimeOfDay(timeInSecondsSinceMidnight);
    }

    public String[] getWeekdayShortNames() {
        return RmdDateUtils.getWeekdayShortNames();
    }

    public String getBirthdayMaskOrder(Locale locale) {
        return RmdDateUtils.getBirthdayMaskOrder(locale);
    }

    public String getBirthdayPattern(String birthdayMaskOrder) {
        return RmdDateUtils.getBirthdayPattern(birthdayMaskOrder);
    }

    public String getBirthdayMask(String birthdayMaskOrder) {
        return RmdDateUtils.getBirthdayMask(birthdayMaskOrder);
    }

    public int[] getCursorOrder(String birthdayMaskOrder) {
        return RmdDateUtils.getCursorOrder(birthdayMaskOrder);
    }

    private static DateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
