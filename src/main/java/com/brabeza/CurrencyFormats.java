/*
 * Builds a DecimalFormat for money values from a project's header currency symbol and separators.
 * createCurrencyFormat tries the header first. If that pattern is rejected, it falls back to a
 * dollar-prefixed pattern, and from there to the platform's default number format. Whatever format
 * results then gets the US currency. Failure messages are kept in static fields that each later
 * failure overwrites.
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import net.sf.mpxj.ProjectFile;

public class CurrencyFormats {
	
	private static String formatError = null;
	private static String localeError = null;

	private static final String[] strings = {
		"",
		""
	};

	public static DecimalFormat createCurrencyFormat(ProjectFile project){
		DecimalFormat result = null;
		try{
			result = createFromHeader(project);
		}catch (IllegalArgumentException ex){
			result = createDefaultFormat();
		}
		applyLocaleCurrency(result);
		return result;
	}
	
	private static DecimalFormat createFromHeader(ProjectFile project){
		DecimalFormat result = null;
		String currency = project.getProjectHeader().getCurrencySymbol();
		char thousands = project.getProjectHeader().getThousandsSeparator();
		char decimalSeparator = project.getProjectHeader().getDecimalSeparator();
		// the pattern's symbols are fixed; the header's separators are the format's symbols
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setGroupingSeparator(thousands);
		symbols.setDecimalSeparator(decimalSeparator);
		String pattern = currency + "#,"+strings[0]+"." + strings[1];
		try{
			result = new DecimalFormat(pattern, symbols);
		}catch (IllegalArgumentException ex){
			formatError = ex.getMessage();
			// Rethrown after it is recorded, so that createCurrencyFormat switches to the default
			// pattern.
			throw ex;
		}
		return result;
	}
	
	private static DecimalFormat createDefaultFormat(){
		DecimalFormat result = null;
		String pattern = "$#,"+strings[0]+"."+strings[1];
		try{
			result = new DecimalFormat(pattern);
		}catch (IllegalArgumentException ex){
			formatError = ex.getMessage();
			// the pattern's digit pieces are blank: the JDK's default format
			result = (DecimalFormat) NumberFormat.getInstance();
		}
		return result;
	}
	
	private static void applyLocaleCurrency(DecimalFormat format){
		Locale locale = Locale.US;
		try{
			// On failure the format keeps its previous currency, and only the message is recorded.
			format.setCurrency(Currency.getInstance(locale));
		}catch (IllegalArgumentException ex){
			localeError = ex.getMessage();
		}
	}

}
