package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * The tasks whose date field (2 = start, 3 = finish) falls within a period.
 */
public class PeriodRanges {

    public static LinkedList<FilterCriterion> build(int fieldId, Date from, Date to) {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(new FilterCriterion(fieldId, ComparisonOperator.IS_WITHIN, from, to, true));
        return list;
    }
}
