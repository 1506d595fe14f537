package com.garvonix.utils;

import androidx.annotation.NonNull;

import com.garvonix.Constants;
import com.garvonix.R;
import com.garvonix.model.Availability;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.format.DateTimeFormat;

public class DateUtils {
	private static DateFormat i18nDateTimeFormat;
	public static DateFormat magicEnShortDateFormat;
	public static DateFormat i18nLongDateFormat;
	public static DateFormat i18nShortDateFormat;
	public static DateFormat i18nTimeFormat;
	public static DateFormat i18nTimeFormatUTC;
	private static DateFormat i18nScheduledFormat;
	public static DateFormat i18nLongWeekName;
	public static DateFormat i18nShortWeekName;
	private static DateFormat rmdActivityCalDate;
	private static DateFormat rmdActivityCalMonth;
    private static DateFormat JSON_DATE_SHORT;
    protected static DateFormat JSON_DATE_ISO8601;
    protected static DateFormat JSON_DATE_ISO8601_UTC;
    protected static DateFormat CHAT_MESSAGE_DATE;
	private static String timeZoneAddition = "";
	private static TimeZone userTimeZone = TimeZone.getDefault();

	static {
		// Might have a gotcha with SimpleDateFormat not being thread safe
		initializeDatesToLocale();
	}

	/**
	 * Formats are built from the default locale at call time, so call this again after a locale
	 * change. The formatters are shared and SimpleDateFormat is not thread-safe; the synchronized
	 * methods serialize their use on the class lock.
	 */
	public static void initializeDatesToLocale() {
		i18nShortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		i18nTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		// This is a separate instance because setting UTC on i18nTimeFormat would shift every
		// local time shown elsewhere.
		i18nTimeFormatUTC = DateFormat.getTimeInstance(DateFormat.SHORT);
		i18nTimeFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
		i18nLongDateFormat = DateFormat.getDateInstance(DateFormat.LONG);
		i18nDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
		// Only exactly en_US gets "MMM d". Every other locale gets day-first scheduled dates, and
		// its short date may include the year.
		if (Locale.getDefault().equals(Locale.US)) {
			i18nScheduledFormat = new SimpleDateFormat("MMM d", Locale.US);
			magicEnShortDateFormat = new SimpleDateFormat("MMM d", Locale.US);
		} else {
			i18nScheduledFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
			magicEnShortDateFormat = i18nShortDateFormat;
		}
		// No locale is passed, so these use the default locale current at this call.
		i18nShortWeekName = new SimpleDateFormat("EEE");
		i18nLongWeekName = new SimpleDateFormat("EEEE");
		rmdActivityCalDate = new SimpleDateFormat("d");
		rmdActivityCalMonth = new SimpleDateFormat("MMM");
        // the 'Z' refers to Zulu time or UTC
        JSON_DATE_SHORT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JSON_DATE_ISO8601_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // A quoted 'Z' is matched as text, not read as a zone, so the formatter itself must be
        // UTC. Otherwise times would be parsed and written shifted by the device offset.
        JSON_DATE_ISO8601_UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        // An unquoted Z expects a numeric offset such as -0700.
        JSON_DATE_ISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        CHAT_MESSAGE_DATE = new SimpleDateFormat("h:mm a", Locale.US);
	}

	public static synchronized String getRmdActivityCalendarDate(final Date date) {
		return rmdActivityCalDate.format(date);
	}

	public static synchronized String getRmdActivityCalendarMonth(final Date date) {
		return rmdActivityCalMonth.format(date);
	}

	public static synchronized String getDetailedFormattedDate(final Date date) {
		return date == null ? "" : i18nDateTimeFormat.format(date) + timeZoneAddition;
	}
	
	public static synchronized String getChatFormattedDate(final Date date) {
		return date == null ? "" : CHAT_MESSAGE_DATE.format(date);
	}

	public static synchronized String getSimpleDate(final Date date) {
		return date == null ? "" : i18nShortDateFormat.format(date);
	}

	public static synchronized CharSequence getSendingAtFormattedDate(final Date date) {
        return SpannableUtils.getText(R.string.sending_at_date_with_weekday,
                i18nShortWeekName.format(date),
				i18nScheduledFormat.format(date),
                i18nTimeFormat.format(date));
    }

	public static synchronized String getMessageDetailFormattedDate(final Date sentAt) {
		return ResUtil.getString(R.string.short_date_at_time, i18nLongDateFormat.format(sentAt), i18nTimeFormat.format(sentAt));
	}

	/**
	 * Return nice legible format for ACCOUNT_FEED used by teachers, principals and admins
	 *
	 * @param isInThePast
	 *            - if the message was sent (in the past) or is scheduled (in the future)
	 * @param timestampDate
	 *            - date to format
	 * @param addTimestamp
	 *            - if we should append the time to past dates
	 * @return string containing a legible format, see comments below for actual implementation
	 */
	@NonNull
	public static synchronized String getPrettyFormattedDateForFeed(final boolean isInThePast, final Date timestampDate,
																	final boolean addTimestamp) {
		// Going through getCurrentTimeCalendar means a time injected by setCurrentTimeForTesting
		// applies here.
		return getPrettyFormattedDateForFeed(isInThePast, timestampDate, addTimestamp, getCurrentTimeCalendar().getTime());
	}

	/**
	 * Return nice legible format for ACCOUNT_FEED used by teachers, principals and admins
	 *
	 * @param isInThePast
	 *            - if the message was sent (in the past) or is scheduled (in the future)
	 * @param timestampDate
	 *            - date to format
	 * @param addTimestamp
	 *            - if we should append the time to past dates
	 * @param nowTime injected current time for testing
	 * @return string containing a legible format, see comments below for actual implementation
	 */
	@NonNull
	public static synchronized String getPrettyFormattedDateForFeed(final boolean isInThePast, final Date timestampDate,
																	final boolean addTimestamp, Date nowTime) {
		String prettyFormattedDate;
		// A null date yields an empty string, keeping the @NonNull contract. nowTime must not be
		// null.
		if (timestampDate == null) {
			prettyFormattedDate = "";
		} else {
			final TimeZone deviceTz = TimeZone.getDefault();
			// Day number in device local time: adding the zone offset before dividing by
			// 86,400,000 ms makes days break at local midnight. At UTC-5, 23:30 and 00:30 the next
			// morning land on consecutive day numbers even though they are only an hour apart.
			long tzDateDaySinceEpoch = (timestampDate.getTime() + deviceTz.getOffset(timestampDate.getTime())) / Constants.ONE_DAY;
			final long tzNowDaySinceEpoch = (nowTime.getTime() + deviceTz.getOffset(nowTime.getTime())) / Constants.ONE_DAY;
			final long diffMin = Math.abs(timestampDate.getTime() - nowTime.getTime()) / 1000 / 60; // raw difference, independent of the time zone
			// Truncated, so 119 minutes counts as 1 hour.
			final int diffHours = (int) (diffMin / 60);

			// This counts calendar days, not elapsed 24-hour spans, and the day branches are
			// tested before the hour branches. So a message sent 3 hours ago, but before local
			// midnight, reads as yesterday rather than "3 hours ago".
			final long diffInDays = Math.abs(tzDateDaySinceEpoch - tzNowDaySinceEpoch);
			final Calendar cNow = Calendar.getInstance();
			cNow.setTime(nowTime);

			Calendar cMessageDate;
			// Hours and minutes are only consulted when both instants fall on the same local day.
			if (diffInDays > 7) {
				if (!isInThePast) {
					// <Short day of week>, <short date> at <time>
					prettyFormattedDate = ResUtil.getString(R.string.date_at_time, i18nShortWeekName.format(timestampDate), i18nShortDateFormat.format(timestampDate), i18nTimeFormat.format(timestampDate));
				} else {
					cMessageDate = Calendar.getInstance();
					cMessageDate.setTime(timestampDate);

					// If year is not the year this is called in (now) we want to display the year it was sent/scheduled for
					if (cNow.get(Calendar.YEAR) == cMessageDate.get(Calendar.YEAR)) {
						// "May 26" format
						prettyFormattedDate = magicEnShortDateFormat.format(timestampDate);
						if (addTimestamp) {
							prettyFormattedDate = ResUtil.getString(R.string.short_date_at_time, prettyFormattedDate, getShortTime(timestampDate));
						}
					} else {
						// locale's short date, including the year
						prettyFormattedDate = i18nShortDateFormat.format(timestampDate);
						if (addTimestamp) {
							prettyFormattedDate = ResUtil.getString(R.string.short_date_at_time, prettyFormattedDate, getShortTime(timestampDate));
						}
					}
				}
			} else if (diffInDays >= 2) {
				if (!isInThePast) {
					// <Short day of week>, <short date> at <time>
					prettyFormattedDate = ResUtil.getString(R.string.date_at_time, i18nShortWeekName.format(timestampDate), i18nShortDateFormat.format(timestampDate), i18nTimeFormat.format(timestampDate));
				} else {
					prettyFormattedDate = i18nShortWeekName.format(timestampDate);
					if (addTimestamp) {
						prettyFormattedDate = ResUtil.getString(R.string.short_date_at_time, prettyFormattedDate, getShortTime(timestampDate));
					}
				}
			} else if (diffInDays >= 1) {
				if (!isInThePast) {
					// Tomorrow
                    prettyFormattedDate = ResUtil.getString(R.string.tomorrow, i18nTimeFormat.format(timestampDate));
				} else {
					prettyFormattedDate = ResUtil.getString(R.string.yesterday);
					if (addTimestamp) {
						prettyFormattedDate = ResUtil.getString(R.string.short_date_at_time, prettyFormattedDate, getShortTime(timestampDate));
					}
				}
			} else if (diffHours >= 1){

				if (!isInThePast) {
					// scheduled, hours away
					prettyFormattedDate = ResUtil.getResources().getQuantityString(R.plurals.scheduled_msg_less_than_one_day, diffHours, diffHours);
				} else {
					// "Sent 2 hours ago"
					prettyFormattedDate = ResUtil.getResources().getQuantityString(R.plurals.sent_msg_less_than_one_day, diffHours, diffHours);
				}
			} else if (diffMin > 0){
				if (!isInThePast) {
					// "Scheduled in 1 minute"
					prettyFormattedDate = ResUtil.getResources().getQuantityString(R.plurals.scheduled_msg_less_than_one_hour, (int)diffMin, (int)diffMin);
				} else {
					//"Sent 5 minutes ago"
					prettyFormattedDate = ResUtil.getResources().getQuantityString(R.plurals.sent_msg_less_than_one_hour, (int)diffMin, (int)diffMin);
				}
			} else {
				// Now
				prettyFormattedDate = ResUtil.getString(R.string.now);
			}
		}
		return prettyFormattedDate;
	}
	
	public static long getNextDayOfWeek(int dow) {
		Calendar calendar = Calendar.getInstance(userTimeZone, Locale.getDefault()); 
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// dow uses Calendar numbering (SUNDAY = 1 to SATURDAY = 7). A result of zero or less moves
		// a week ahead, so today's weekday returns next week, never today. For example, from
		// Wednesday (4) to Monday (2): -2 + 7 = 5 days.
		long days = dow - calendar.get(Calendar.DAY_OF_WEEK);
		if( days <= 0 ) days = days + 7; 
		calendar.add(Calendar.DAY_OF_MONTH, (int)days);
		return calendar.getTimeInMillis();
	}
	/**
	 * Applies the user time zone to the detailed date-time format and sets the time zone display name
	 * that is appended on a new line when the offsets differ.
	 */
    public static void setUITimeZone() {

		userTimeZone = getUserTimeZone();
		i18nDateTimeFormat.setTimeZone(userTimeZone);

		if(TimeZone.getDefault().getRawOffset() != userTimeZone.getRawOffset()) {
			timeZoneAddition = "\n " + userTimeZone.getDisplayName();
		} else {
			timeZoneAddition = "";
		}
	}

	public static TimeZone getUserTimeZone() {
		return userTimeZone;
	}

	public static void setUserTimeZone(TimeZone tz) {
		if(tz != null) {
			userTimeZone = tz;
		}
	}

	public static Long getDateAsLong(Date date) {
		Long ret = null;
		if(date != null) {
			ret = date.getTime();
		}
		return ret;
	}

    /**
     * Returns an empty string, never null, for a null date or a failed format.
     */
    public static synchronized String getJSONDateShort(Date date) {
        String ret = "";
        if (date != null) {
            try {
                ret = JSON_DATE_SHORT.format(date);
            } catch (IllegalArgumentException ex) {
                // In the wild, we get IllegalArgument exceptions.
                RmdLog.logException(ex);
            }
        }
        return ret;
    }

    /**
     *
     * @param dateString
     * @return date of string with NULL if that is not possible
     */
	public static synchronized Date getDateOfString(String dateString) {
		Date date = null;
		if (dateString != null) {
			try {
				// The literal-Z form is tried first, then the numeric-offset form. Returns null
				// for null input or when both parses fail.
				date = JSON_DATE_ISO8601_UTC.parse(dateString);
			} catch (ParseException e) {
				// 2016-30-05T17:05:43Z may fail for some, so we will try to parse without the Zulu time.
				try {
					date = JSON_DATE_ISO8601.parse(dateString);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}
		}
		return date;
	}

    public static synchronized String getISO8601StringFromDate(Date date) {
        // Returns an empty string, never null, for a null date or a failed format.
        String ret = "";
        if (date != null) {
            try {
                ret = JSON_DATE_ISO8601_UTC.format(date);
            } catch (IllegalArgumentException ex) {
                // In the wild, we get IllegalArgument exceptions.
                RmdLog.logException(ex);
            }
        }
        return ret;
    }

    /**
     * Return the label for the current header in conversations.
     * Returns the localized forms: Sunday, Monday, etc. or Today, yesterday or the actual date
     * if the date is over 1 week past.
     *
     * @param scheduledAtDate - date
     * @param nowTime - current time
     *
     * @return - String in any of the forms described above.
     */
    public static synchronized CharSequence getChatHeaderTimestamp(Date scheduledAtDate, Date nowTime) {
        final CharSequence ret;
        if (scheduledAtDate == null) {
            ret = "";
        } else {
            // nowTime must not be null; differenceInDays reads both dates.
            final long diff = differenceInDays(scheduledAtDate, nowTime);

            if (diff > 7) {
                // Date: April 1, 2014
                ret = i18nLongDateFormat.format(scheduledAtDate);
            } else if (diff >= 2) {
                //DayOfWeek: Friday
                ret = i18nLongWeekName.format(scheduledAtDate);
            } else if (diff >= 1) {
                //Yesterday
                ret = ResUtil.getText(R.string.yesterday);
            } else {
                //Today
                ret = ResUtil.getText(R.string.today);
            }
        }
		return ret;
    }

	/**
	 * This returns true if we cross midnight from the lastDaySeen to nextDaySeen.
	 * Compare based on date precision - so if you compare 2:13pm Sunday April 19th to 2:10 Sunday April 19th
	 * we will return false.
	 */
	public static boolean crossesMidnight(Date lastDaySeen, Date nextDaySeen){
		// A null next date gives false. A null last date with a non-null next date gives true.
		boolean ret = false;
		if(nextDaySeen != null){
			if(lastDaySeen == null){
				//this is the case when there is no last day seen.
				ret = true;
			}
			else{
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(lastDaySeen);
				Calendar cal2 = Calendar.getInstance();
				cal2.setTime(nextDaySeen);

				//now compare just the dates - not the times.
				if ((cal1.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)) ||
						(cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR))) {
					ret = true;
				}
			}
		}

		return ret;
	}

    public static String[] getWeekdayNames() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String weekdays[] = dfs.getWeekdays();
        
        // Remove first entry cause weekdays array starts with pointless empty entry
        weekdays = Arrays.copyOfRange(weekdays, 1, 8);
        return weekdays;
    }

    public static String[] getWeekdayShortNames() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String weekdays[] = dfs.getShortWeekdays();
        // Remove first entry cause weekdays array starts with pointless empty entry
        weekdays = Arrays.copyOfRange(weekdays, 1, 8);
        return weekdays;
    }

    public static String getWeekday(int day) {
    	DateFormatSymbols dfs = new DateFormatSymbols();
        // day runs from 0 for Sunday to 6 for Saturday. Adding 1 maps it onto the Calendar index;
        // a value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        String weekday = dfs.getWeekdays()[day + 1];
        return weekday;
    }

    public static synchronized String getTimeOfDay(long timeInSecondsSinceMidnight) {
        Date date = new Date();
        // The seconds are treated as milliseconds since the epoch and formatted in UTC, so the
        // wall-clock reading equals the offset from midnight. For example, 34,200 s shows as 9:30
        // AM in en_US.
        date.setTime(timeInSecondsSinceMidnight * 1000);
        return i18nTimeFormatUTC.format(date);
    }

	public static long getSecondsSinceMidnight(Calendar calendar) {
		final long calendarTime = calendar.getTimeInMillis();
		// Adding the user zone offset makes the remainder the local time of day. For example,
		// 14:00 UTC at UTC+2 becomes 16:00, which is 57,600 s.
		return ((calendarTime + getUserTimeZone().getOffset(calendarTime)) % Constants.ONE_DAY) / 1000;
	}
    
    public static Calendar getCurrentTimeCalendar() {

        if (timeForTesting != null) {
            // A clone is returned so callers that change the Calendar do not alter the injected
            // time.
            return  (Calendar) timeForTesting.clone();
        } else {
            return Calendar.getInstance(getUserTimeZone(), Locale.getDefault());
        }
    }

    /***
     * UTILS FOR AVAILABILITIES
     ***/

    // Used for testing purposes to overwrite the current time.
    private static Calendar timeForTesting = null;

    public static void setCurrentTimeForTesting(Calendar calendar) {
        timeForTesting = calendar;
    }

    /**
     *
     * @param availability - the availability used for getting the Days of the week, and the end time.
     * @param lowerCaseToday - if the day is today, and this returns True, then the returned string is all lower case which
     * is important for some languages like Deutsch to have the correct capitalization
     *
     * @return - should return a strings like:
        - Today
        - Tomorrow
        - Monday
     */
    public static String getRelativeWeekday(Availability availability, boolean lowerCaseToday) {
        final Calendar now = getCurrentTimeCalendar();
        // Shifts Calendar's 1 to 7 onto the 0 to 6 scheme used by getWeekday and compared against
        // availability.getDay().
        final int todayDOW = now.get(Calendar.DAY_OF_WEEK) - 1;
        final int availabilityDOW = availability.getDay();
        // default to the regular day name
        String relativeDay = DateUtils.getWeekday(availabilityDOW);
        final long currentSecondsSinceMidnight = DateUtils.getSecondsSinceMidnight(now);

        // Shows "today" only while the slot has not ended; afterwards it falls back to the weekday
        // name. Both sides are seconds since midnight in the user time zone.
        if (availabilityDOW == todayDOW && availability.getEndTime() > currentSecondsSinceMidnight) {
            relativeDay = ResUtil.getString(R.string.today_office_hours);

            if (lowerCaseToday) {
                relativeDay = relativeDay.toLowerCase();
            }
        } else if (availabilityDOW == (todayDOW + 1) % 7) {
            relativeDay = ResUtil.getString(R.string.tomorrow_office_hours);
            if (lowerCaseToday) {
                relativeDay = relativeDay.toLowerCase();
            }
        }
        return relativeDay;
    }

	/**
	 * used to retrieve the offset value for current time
	 */
	public static long getSecondsOffsetFromGMT() {

		TimeZone timeZone = DateUtils.getUserTimeZone();

		Calendar calendar = DateUtils.getCurrentTimeCalendar();

		// Offset in seconds at the current or injected time, including daylight saving. For
		// example, UTC-5 gives -18000.
		return timeZone.getOffset(calendar.getTimeInMillis())/1000;
	}

	/**
	 * return difference in days between the two times in terms of the viewer's date format.
	 */
	public static long differenceInDays(Date oldDate, Date newDate) {
		final TimeZone tz = TimeZone.getDefault();
		//add offset to get a day number corrected for timezone offset
		long millis = oldDate.getTime() + tz.getOffset(oldDate.getTime());

		// For negative millis, one extra day is subtracted so instants before the epoch do not
		// share day 0 with the first day after it.
		long oldDateDaysSinceEpoch = (millis > 0) ? millis / Constants.ONE_DAY : millis / Constants.ONE_DAY - 1;

		millis = newDate.getTime() + tz.getOffset(newDate.getTime());

		long newDateDaysSinceEpoch = (millis > 0) ? millis / Constants.ONE_DAY :
				millis / Constants.ONE_DAY - 1;

		// The result is absolute, so argument order does not matter. It counts calendar days in
		// the device zone: 23:59 and 00:01 the next day give 1.
		return  Math.abs(oldDateDaysSinceEpoch - newDateDaysSinceEpoch);
	}

	/**
	 * @param timeToCheck - time in milliseconds to check if it has been more than 8 hours from the current time.
	 */
	public static boolean hasEightHrsPassed(long timeToCheck) {
		boolean ret;
		long currentTime = DateUtils.getCurrentTimeCalendar().getTimeInMillis();

		ret = DateUtils.hasEightHrsPassed(timeToCheck, currentTime);

		return ret;
	}

	public static boolean hasEightHrsPassed(long timeToCheck, long currentTime) {
		boolean ret = false;

		// 28,800,000 ms is 8 hours. Exactly 8 hours counts as passed.
		long eightHrsFromNow = timeToCheck + 28800000;

		if(eightHrsFromNow <= currentTime){
			ret = true;
		}

		return ret;
	}

	public static synchronized String getShortTime(final Date date) {
		return i18nTimeFormat.format(date);
	}

	public static String getBirthdayMaskOrder(Locale locale) {

		// use local joda date format to get correct date order
		String birthdayMaskOrder = DateTimeFormat.patternForStyle("S-", locale).replaceAll("[^A-Za-z]", "");

		StringBuilder buff = new StringBuilder("");

		buff.append(birthdayMaskOrder.charAt(0));

		for(int i=1; i < birthdayMaskOrder.length(); i++) {
			if(birthdayMaskOrder.charAt(i) != birthdayMaskOrder.charAt(i-1))
				buff.append(birthdayMaskOrder.charAt(i));
		}
		RmdLog.debug("Birthday Mask Order:  " + buff.toString());

		return buff.toString();
	}

	public static String getBirthdayPattern(String birthdayMaskOrder) {

		StringBuilder buff = new StringBuilder("");

		// Letters other than M, d and y are skipped; "Mdy" gives "MMddyyyy".
		for(int i=0; i < birthdayMaskOrder.length(); i++) {
			char c = birthdayMaskOrder.charAt(i);
			if (c == 'M') {
				buff.append("MM");
			} else if (c == 'd') {
				buff.append("dd");
			} else if (c == 'y') {
				buff.append("yyyy");
			}
		}

		RmdLog.debug("Birthday Pattern: " + buff.toString());
		return buff.toString();
	}

	public static String getBirthdayMask(String birthdayMaskOrder) {

		Calendar cal = DateUtils.getCurrentTimeCalendar();

		StringBuilder buff = new StringBuilder("");
		for(int i=0; i < birthdayMaskOrder.length(); i++) {
			char c = birthdayMaskOrder.charAt(i);
			if(c == 'M') {
				buff.append(String.format("%02d",cal.get(Calendar.MONTH) + 1));
			} else if(c == 'd') {
				buff.append(String.format("%02d",cal.get(Calendar.DAY_OF_MONTH)));
			} else if(c == 'y') {
				// The year is appended without padding.
				buff.append(cal.get(Calendar.YEAR));
			}
		}
		RmdLog.debug("Birthday Mask: " + buff.toString());
		return buff.toString();
	}

	public static int[] getCursorOrder(String birthdayMaskOrder) {
		int[] cursorOrder = new int[birthdayMaskOrder.length()];

		// number of digits per field: 2 for month and day, 4 for year
		for(int i=0; i < birthdayMaskOrder.length(); i++) {
			char c = birthdayMaskOrder.charAt(i);
			if(c == 'M') {
				cursorOrder[i] =  2;
			} else if (c == 'd') {
				cursorOrder[i] = 2;
			} else {
				// Any letter other than M or d counts as year. Entries follow the mask order, so
				// "dMy" gives [2, 2, 4].
				cursorOrder[i] = 4;
			}
		}
		RmdLog.debug("Cursor order: " + Arrays.toString(cursorOrder));
		return cursorOrder;
	}

}
