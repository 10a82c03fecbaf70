package com.brabeza;

/**
 * Turns a resource into a filter condition on the tasks it works on.
 */
public class ResourceCriterion {

	/**
	 * The condition: the task's resource names (field 6) contain the name.
	 */
	public static FilterCriterion fromName(String name) {
		return new FilterCriterion(6, ComparisonOperator.CONTAINS, name, null, false);
	}
}
