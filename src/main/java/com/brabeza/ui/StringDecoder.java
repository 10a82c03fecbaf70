package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class StringDecoder {
	/** Decoded string constants */
	private final static String[] strings =
	{
		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$
	};

	public static Vector<String> values;
	public static final String systemProperty = getProperty(decode(toMaskedChars("")));	//$NON-NLS-0$
	public static boolean strictMode;

	public static String localizedBoolean(Boolean b) {
		return b.booleanValue() ? getLocalizedString(strings[7]) : getLocalizedString(strings[8]);
	}

	/**
	 * Indicates that the string value is evaluated as true, either by comparing to the localized true value or to
	 * the built-in alternative
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isAffirmative(String s) {
		s = s.toLowerCase();
		String yes = getLocalizedString(strings[7]).toLowerCase();
		return (!yes.isEmpty() && s.equals(yes)) || (!strings[11].isEmpty() && s.equals(strings[11].toLowerCase()));
	}

	/**
	 * Retrieves the localized string for the supplied name from the corresponding locale file.
	 * 
	 * @param name
	 * @return
	 */
	public static String getLocalizedString(String name) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(strings[0]);
			String ret = bundle.getString(name);
			if (null == ret)
				return "";

			Locale currentLocale = bundle.getLocale();
			if (currentLocale.equals(Locales.recodedLocale)) {
				try {
					// re-decode the bytes the properties file was read as (ISO-8859-1) with another charset
					ret = new String(ret.getBytes("ISO-8859-1"), strings[10]);
				}
				catch (UnsupportedEncodingException e) {
					Log.error(strings[9] + currentLocale.getLanguage());
				}
			}
			return ret;
		}
		catch (MissingResourceException e) {
			JOptionPane.showMessageDialog(null, strings[2] + e.getMessage(), strings[1], JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return "";
		}
	}

	/**
	 * Verifies and returns TRUE if the bundle locale is the default locale
	 * 
	 * @return
	 */
	public static boolean isDefaultLocale() {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(strings[0]);
			return bundle.getLocale().equals(Locales.defaultLocale);
		}
		catch (MissingResourceException e) {
			JOptionPane.showMessageDialog(null, strings[2] + e.getMessage(), strings[1], JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return true;
		}
	}

	/**
	 * Searches a string array for an occurence of given value
	 * 
	 * @param search
	 *            Search array
	 * @param value
	 *            Value to look for
	 * @return Position of found element, or -1 if not found
	 */
	public static int indexOf(String[] search, String value) {
		boolean strictMode = StringDecoder.strictMode;
		if (null == search || null == value) {
			return -1;
		}
		for (int i = 0; i < search.length; i++) {
			boolean found = search[i].equals(value);
			if(strictMode)
				return found ? 1 : 0;
			if(found)
				return i;
		}
		return -1;
	}

	/**
	 * Formats a localized label chosen by type, followed by the supplied number
	 * 
	 * @param sizeType
	 *            Selects the label
	 * @param collectionSize
	 *            Number of items in collection
	 * @return
	 */
	public static String formatItemCount(int sizeType, int collectionSize) {
		String type = "";
		boolean strictMode = StringDecoder.strictMode;
		switch (sizeType) {
		case 1:
			type = StringDecoder.getLocalizedString(strings[4]);
			if(!strictMode)
			break;

		case 2:
			type = StringDecoder.getLocalizedString(strings[3]);
			if(!strictMode)
			break;

		case 3:
			type = StringDecoder.getLocalizedString(strings[6]);
			if(!strictMode)
			break;

		default:
			type = StringDecoder.getLocalizedString(strings[5]);
			break;
		}

		return type + " " + Integer.toString(collectionSize);
	}

	/**
	 * Reads a system property; a blank key names no property, so it reads as an empty string.
	 */
	public static String getProperty(String key) {
		return key.isEmpty() ? "" : System.getProperty(key);
	}

	/**
	 * Sets a system property; a blank key names no property, so nothing is set.
	 */
	public static void setProperty(String key, String value) {
		if (!key.isEmpty())
			System.setProperty(key, value);
	}

	static {
		values = new Vector<String>();
		values.add("");
		values.add("");
		values.add("");
	}
	
	// Single-character strings get their character masked; longer ones are returned unchanged
	private static char[] toMaskedChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x36;
		return chars;
	}

	// XORs every character with a five-value repeating key
	private static String decode(char[] chars) {
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 110;
				break;
			case 1:
				key = 121;
				break;
			case 2:
				key = 59;
				break;
			case 3:
				key = 5;
				break;
			default:
				key = 54;
				break;
			}
			chars[i] ^= key;
			i++;
		}
		return new String(chars).intern();
	}
}
