package com.brabeza;

import java.util.LinkedList;

/**
 * Preset of the type filter: the summary tasks.
 */
public class SummaryTasksPreset {

    public static LinkedList<FilterCriterion> createFilters() {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(new FilterCriterion(7, ComparisonOperator.EQUALS, Boolean.TRUE, null, true));
        return list;
    }
}
