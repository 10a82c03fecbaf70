package com.brabeza;

/**
 * One condition of a filter: a field compared with a value, a value range or
 * another field, joined to the conditions before it by AND or OR.
 */
public class FilterCriterion {

	/**
	 * The condition every task meets.
	 */
	public static final FilterCriterion DEFAULT = new FilterCriterion(0, ComparisonOperator.IS_ANY_VALUE, null, null, true);

	public int fieldId;
	public ComparisonOperator operator;
	public Object value;
	public Object secondValue;
	/**
	 * The field compared with when there is no value; 230 for none.
	 */
	public int compareFieldId = 230;
	public boolean useAnd;

	public FilterCriterion(int fieldId, ComparisonOperator operator, Object value, Object secondValue, boolean useAnd) {
		this.fieldId = fieldId;
		this.operator = operator;
		this.value = value;
		this.secondValue = secondValue;
		this.useAnd = useAnd;
	}
}
