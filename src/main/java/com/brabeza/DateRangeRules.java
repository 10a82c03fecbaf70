package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * The tasks in progress at some time of a range: started by its end and
 * finished after its start.
 */
public class DateRangeRules {

    public static LinkedList<FilterCriterion> build(Date from, Date to) {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(new FilterCriterion(2, ComparisonOperator.IS_LESS_THAN_OR_EQUAL_TO, to, null, true));
        list.add(new FilterCriterion(3, ComparisonOperator.IS_GREATER_THAN_OR_EQUAL_TO, from, null, true));
        return list;
    }
}
