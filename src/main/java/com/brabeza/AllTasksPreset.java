package com.brabeza;

import java.util.LinkedList;

/**
 * Preset of the type filter: all tasks (the toolbar clears its other filters with it).
 */
public class AllTasksPreset {

    public static LinkedList<FilterCriterion> createFilters() {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(FilterCriterion.DEFAULT);
        return list;
    }
}
