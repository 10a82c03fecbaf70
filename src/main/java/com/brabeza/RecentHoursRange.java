package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * The tasks in progress during the last hour, up to now.
 */
public class RecentHoursRange {

    public static LinkedList<FilterCriterion> build() {
        GregorianCalendar from = new GregorianCalendar();
        Date to = from.getTime();
        from.add(Calendar.HOUR_OF_DAY, -1);
        return DateRangeRules.build(from.getTime(), to);
    }
}
