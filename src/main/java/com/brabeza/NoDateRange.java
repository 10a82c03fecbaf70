package com.brabeza;

import java.util.LinkedList;

/**
 * The tasks that have no start date.
 */
public class NoDateRange {

    public static LinkedList<FilterCriterion> build() {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(new FilterCriterion(2, ComparisonOperator.EQUALS, null, null, true));
        return list;
    }
}
