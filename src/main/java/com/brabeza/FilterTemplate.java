package com.brabeza;

import java.util.LinkedList;

/**
 * Built-in filters on a task flag, named like the flag's field, for a
 * filter that a file names but does not define.
 */
public enum FilterTemplate {
	CRITICAL(11), MILESTONE(189), SUMMARY(7), MARKED(191);

	private final int fieldNumber;

	private FilterTemplate(int fieldNumber) {
		this.fieldNumber = fieldNumber;
	}

	public String getName() {
		return FieldId.fromNumber(fieldNumber).getName();
	}

	/**
	 * The criteria: the flag is set.
	 */
	public LinkedList<FilterCriterion> getListFilterCriteria() {
		LinkedList<FilterCriterion> criteria = new LinkedList<FilterCriterion>();
		criteria.add(new FilterCriterion(fieldNumber, ComparisonOperator.EQUALS, Boolean.TRUE, null, true));
		return criteria;
	}
}
