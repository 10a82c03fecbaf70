/*
 * Builds the filter for the calendar day that holds a date, from its midnight to its last second
 * in the default time zone, by way of DateRangeRules.build.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * The tasks in progress on one day.
 */
public class SingleDateRule {

    public static LinkedList<FilterCriterion> build(Date date) {
        GregorianCalendar start = new GregorianCalendar();
        start.setTime(date);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        GregorianCalendar end = (GregorianCalendar) start.clone();
        // One day later, less one second: a date at 14:30 yields 00:00:00 to 23:59:59 of that same
        // day.
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.add(Calendar.SECOND, -1);
        return DateRangeRules.build(start.getTime(), end.getTime());
    }
}
