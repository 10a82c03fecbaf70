package com.brabeza;

import java.util.LinkedList;

/**
 * The tasks assigned to the resource named by an entry of the resource filter.
 */
public class ResourceNameRule {

    public static LinkedList<FilterCriterion> parse(String resourceName) {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(new FilterCriterion(6, ComparisonOperator.CONTAINS, resourceName, null, true));
        return list;
    }
}
