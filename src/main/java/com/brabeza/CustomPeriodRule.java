package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * The tasks starting within a period the user chose.
 */
public class CustomPeriodRule {

    public static LinkedList<FilterCriterion> build(Date from, Date to) {
        return PeriodRanges.build(2, from, to);
    }
}
