package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * The tasks in progress during the last month, up to now.
 */
public class RecentMonthsRange {

    public static LinkedList<FilterCriterion> build() {
        GregorianCalendar from = new GregorianCalendar();
        Date to = from.getTime();
        from.add(Calendar.MONTH, -1);
        return DateRangeRules.build(from.getTime(), to);
    }
}
