package com.brabeza;

import java.util.Vector;

/**
 * Text matching helpers.
 */
public class TextMatcher {

	/**
	 * Whether every string of the vector occurs in the text, ignoring case.
	 * 
	 * @throws IllegalArgumentException
	 *             if the vector is null or holds something other than strings
	 */
	public static boolean containsAll(Vector strings, String text) throws IllegalArgumentException {
		if (null == strings)
			throw new IllegalArgumentException();
		String lower = (null == text ? "" : text.toLowerCase());
		for (Object s : strings) {
			if (!(s instanceof String))
				throw new IllegalArgumentException();
			if (!lower.contains(((String) s).toLowerCase()))
				return false;
		}
		return true;
	}
}
