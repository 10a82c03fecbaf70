package com.brabeza;

import net.sf.mpxj.DateOrder;
import net.sf.mpxj.ProjectDateFormat;

/**
 * A project's date display settings: MPXJ's date format together with the
 * project's date order and separator.
 */
public class DateFormatter {

	public static final DateFormatter DD_MM_YY = new DateFormatter(ProjectDateFormat.DD_MM_YY);

	private final ProjectDateFormat format;
	private DateOrder formatFirst = DateOrder.DMY;
	private String dateSeparator = "/";

	private DateFormatter(ProjectDateFormat format) {
		this.format = format;
	}

	/**
	 * Settings for an MPXJ ProjectDateFormat value; an unknown value gives
	 * the default format.
	 */
	public static DateFormatter getInstance(int value) {
		ProjectDateFormat format = ProjectDateFormat.getInstance(value);
		return new DateFormatter(null == format ? ProjectDateFormat.DD_MM_YY : format);
	}

	public int getValue() {
		return format.getValue();
	}

	public DateOrder getFormatFirst() {
		return formatFirst;
	}

	public void setFormatFirst(DateOrder formatFirst) {
		this.formatFirst = formatFirst;
	}

	public String getDateSeparator() {
		return dateSeparator;
	}

	public void setDateSeparator(String dateSeparator) {
		this.dateSeparator = dateSeparator;
	}
}
