package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.TimeUnit;

/**
 * The units of a duration, each with the code of MPXJ's TimeUnit of the same name.
 */
public enum DurationUnit {
	MINUTES(TimeUnit.MINUTES), HOURS(TimeUnit.HOURS), DAYS(TimeUnit.DAYS), WEEKS(TimeUnit.WEEKS), MONTHS(TimeUnit.MONTHS), YEARS(TimeUnit.YEARS);

	private final TimeUnit timeUnit;

	private DurationUnit(TimeUnit timeUnit) {
		this.timeUnit = timeUnit;
	}

	public int getValue() {
		return timeUnit.getValue();
	}

	/**
	 * The unit of an MPXJ time unit code; elapsed units count as their working
	 * twin, percent has no unit here (null).
	 */
	public static DurationUnit getInstance(int value) {
		return getInstance(TimeUnit.getInstance(value));
	}

	/**
	 * The unit of an MPXJ time unit; a duration without unit counts in hours.
	 */
	public static DurationUnit getInstance(TimeUnit unit) {
		if (null == unit)
			return HOURS;
		switch (unit) {
		case MINUTES:
		case ELAPSED_MINUTES:
			return MINUTES;
		case HOURS:
		case ELAPSED_HOURS:
			return HOURS;
		case DAYS:
		case ELAPSED_DAYS:
			return DAYS;
		case WEEKS:
		case ELAPSED_WEEKS:
			return WEEKS;
		case MONTHS:
		case ELAPSED_MONTHS:
			return MONTHS;
		case YEARS:
		case ELAPSED_YEARS:
			return YEARS;
		default:
			return null;
		}
	}

	/**
	 * The unit's abbreviation as MPXJ writes it after a duration amount.
	 */
	public static String formatUnit(DurationUnit unit, Locale locale) {
		if (null == unit)
			return "";
		return unit.timeUnit.toString();
	}
}
