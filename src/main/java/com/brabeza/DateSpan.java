package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * The tasks in progress during a span of the calendar (today, this week, ...).
 */
public class DateSpan {

    public static LinkedList<FilterCriterion> build(Date from, Date to) {
        return DateRangeRules.build(from, to);
    }
}
