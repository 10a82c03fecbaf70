/*
 * An ExtensionFilter that accepts a single extension, set in the constructor on the inherited
 * extensions field, and describes itself with a localized text; both texts are decoded once when
 * the class loads.
 */
package com.brabeza.ui;

public class SingleExtensionFilter extends ExtensionFilter {
	private static final String[] texts = { decode(""), decode("") };

	public SingleExtensionFilter(){
		super();
		this.extensions = new String[]{ texts[1] };
	}
	
	@Override
	public String getDescription() {
		return StringDecoder.getLocalizedString(texts[0]);
	}

	// each character is XOR-ed with a repeating five-value key
	private static String decode( String text ){
		int[] key = { 69, 34, 89, 31, 40 };
		char[] chars = text.toCharArray();
		int i = 0;
		while( i < chars.length ) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
			i++;
		}
		return new String(chars).intern();
	}

}
