/*
 * Builds a new single-condition list that keeps tasks whose milestone flag is true.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Preset of the type filter: the milestones.
 */
public class MilestonesPreset {

    public static LinkedList<FilterCriterion> createFilters() {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        // Field 189 is MILESTONE in FieldId's table.
        list.add(new FilterCriterion(189, ComparisonOperator.EQUALS, Boolean.TRUE, null, true));
        return list;
    }
}
