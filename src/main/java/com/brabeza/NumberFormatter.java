package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Formats numbers with a decimal pattern and given separators. A pattern
 * without pattern characters formats as the JDK's default number format.
 */
public class NumberFormatter {

	private final NumberFormat format;

	public NumberFormatter(String pattern, char decimalSeparator, char groupingSeparator) {
		if (null == pattern || pattern.length() == 0) {
			this.format = NumberFormat.getInstance();
		} else {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(decimalSeparator);
			symbols.setGroupingSeparator(groupingSeparator);
			this.format = new DecimalFormat(pattern, symbols);
		}
	}

	public String format(double value) {
		return format.format(value);
	}
}
