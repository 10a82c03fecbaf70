package com.brabeza;

import java.util.LinkedList;

/**
 * The tasks whose outline level (field 8) lies from a lowest level up to a
 * highest one; a highest level below 0 sets no upper bound.
 */
public class OutlineLevelRange {

    public static LinkedList<FilterCriterion> createFilters(int lowest, int highest) {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(new FilterCriterion(8, ComparisonOperator.IS_GREATER_THAN_OR_EQUAL_TO, Integer.valueOf(lowest), null, true));
        if (highest >= 0) {
            list.add(new FilterCriterion(8, ComparisonOperator.IS_LESS_THAN_OR_EQUAL_TO, Integer.valueOf(highest), null, true));
        }
        return list;
    }
}
