/*
 * Checks the labels RmdDateUtils gives chat headers and the feed against a fixed NOW rather than
 * the clock, so each run gives the same results. Before each test the default zone is set to UTC,
 * which puts day boundaries at UTC midnight. After each test the saved zone is restored.
 * initializeDatesToLocale is called after each change of zone.
 */
package com.garvonix.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;

/**
 * The dates the chat headers and the feed show: today, yesterday, the weekday, then the date; and
 * minutes or hours ago (or ahead, for a scheduled message) within a day.
 */
@RunWith(RobolectricTestRunner.class)
public class RmdDateUtilsTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    /** Friday 15 March 2024, 12:00 UTC. */
    private static final Date NOW = new Date(1710504000000L);

    private TimeZone saved;

    @Before
    public void inUtc() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        RmdDateUtils.initializeDatesToLocale();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
        RmdDateUtils.initializeDatesToLocale();
    }

    private static Date ago(long millis) {
        return new Date(NOW.getTime() - millis);
    }

    @Test
    public void chatHeadersSayTodayYesterdayTheWeekdayThenTheDate() {
        // Labels follow calendar days, not 24-hour spans. From Friday 12:00, 11 h back is 01:00
        // Friday, so "Today". 13 h back is 23:00 Thursday, so "Yesterday". 72 h back is Tuesday,
        // and 14 days back is 1 March, shown in full.
        assertEquals("Today", RmdDateUtils.getChatHeaderTimestamp(ago(11 * HOUR), NOW).toString());
        assertEquals("Yesterday", RmdDateUtils.getChatHeaderTimestamp(ago(13 * HOUR), NOW).toString());
        assertEquals("Tuesday", RmdDateUtils.getChatHeaderTimestamp(ago(72 * HOUR), NOW).toString());
        assertEquals("March 1, 2024", RmdDateUtils.getChatHeaderTimestamp(ago(14 * 24 * HOUR), NOW).toString());
        assertEquals("", RmdDateUtils.getChatHeaderTimestamp(null, NOW).toString());
    }

    @Test
    public void feedDatesCountMinutesThenHoursThenNameTheDay() {
        // Under a minute reads "Now", and one minute is singular. 13 h back still gives
        // "Yesterday" because it crosses midnight. ago(-2 * HOUR) is 14:00, after NOW, and the
        // call with false first shows it as "In 2 hours".
        assertEquals("Now", RmdDateUtils.getPrettyFormattedDateForFeed(true, ago(30_000L), false, NOW));
        assertEquals("1 minute ago", RmdDateUtils.getPrettyFormattedDateForFeed(true, ago(MINUTE), false, NOW));
        assertEquals("3 hours ago", RmdDateUtils.getPrettyFormattedDateForFeed(true, ago(3 * HOUR), false, NOW));
        assertEquals("Yesterday", RmdDateUtils.getPrettyFormattedDateForFeed(true, ago(13 * HOUR), false, NOW));
        assertEquals("In 2 hours", RmdDateUtils.getPrettyFormattedDateForFeed(false, ago(-2 * HOUR), false, NOW));
    }
}
