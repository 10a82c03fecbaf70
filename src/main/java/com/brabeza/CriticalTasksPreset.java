package com.brabeza;

import java.util.LinkedList;

/**
 * Preset of the type filter: the critical tasks.
 */
public class CriticalTasksPreset {

    public static LinkedList<FilterCriterion> createFilters() {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(new FilterCriterion(11, ComparisonOperator.EQUALS, Boolean.TRUE, null, true));
        return list;
    }
}
