package com.brabeza;

import java.text.NumberFormat;

import net.sf.mpxj.Rate;

/**
 * A resource's pay rate: an amount per time unit, shown in the project's
 * number format.
 */
public class RateTable {

	private final double amount;
	private final DurationUnit unit;
	private final NumberFormat format;

	private RateTable(double amount, DurationUnit unit, NumberFormat format) {
		this.amount = amount;
		this.unit = unit;
		this.format = format;
	}

	public static RateTable create(Rate rate, NumberFormat format, ProjectImporter project) {
		if (null == rate)
			return new RateTable(0.0, project.getWorkUnit(), format);
		return new RateTable(rate.getAmount(), DurationUnit.getInstance(rate.getUnits()), format);
	}

	@Override
	public String toString() {
		String value = (null == format ? String.valueOf(amount) : format.format(amount));
		return value + "/" + DurationUnit.formatUnit(unit, null);
	}
}
