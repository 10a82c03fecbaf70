package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.AccrueType;

/**
 * When a resource's cost accrues (MPXJ's AccrueType).
 */
public class AccrueRules {

	private final AccrueType type;

	private AccrueRules(AccrueType type) {
		this.type = type;
	}

	/**
	 * @param value
	 *            an MPXJ AccrueType value
	 * @param locale
	 *            the project's locale
	 */
	public static AccrueRules fromValue(int value, Locale locale) {
		return new AccrueRules(AccrueType.getInstance(value));
	}

	@Override
	public String toString() {
		return null == type ? "" : type.toString();
	}
}
