package com.brabeza;

/**
 * A value given to a filter condition in a wrapper; the filter uses the
 * wrapped value.
 */
public class FilterValue {

	private final Object value;

	public FilterValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
