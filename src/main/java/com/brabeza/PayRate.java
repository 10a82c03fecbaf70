/*
 * Holds a pay rate for display. create takes the amount and unit from an MPXJ Rate, and toString
 * prints the amount, a slash, then the unit as DurationUnit.formatUnit writes it.
 */
package com.brabeza;

import java.text.NumberFormat;

import net.sf.mpxj.Rate;

/**
 * A resource's pay rate: an amount per time unit, shown in the project's
 * number format.
 */
public class PayRate {

	private final double amount;
	private final DurationUnit unit;
	private final NumberFormat format;

	private PayRate(double amount, DurationUnit unit, NumberFormat format) {
		this.amount = amount;
		this.unit = unit;
		this.format = format;
	}

	public static PayRate create(Rate rate, NumberFormat format, ProjectImporter project) {
		// A missing rate becomes zero per the project's work unit, so toString still prints a
		// value.
		if (null == rate)
			return new PayRate(0.0, project.getWorkUnit(), format);
		return new PayRate(rate.getAmount(), DurationUnit.getInstance(rate.getUnits()), format);
	}

	@Override
	public String toString() {
		// With no format, the plain double is printed, e.g. 12.5.
		String value = (null == format ? String.valueOf(amount) : format.format(amount));
		return value + "/" + DurationUnit.formatUnit(unit, null);
	}
}
