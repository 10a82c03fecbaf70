/*
 * Holds the font name, size, italic, bold and underline flags, and the foreground and background
 * colours of one cell style, fixed at creation and read back through getters.
 */
package com.brabeza;

import java.awt.Color;

/**
 * The font and colours of a cell style read from a view.
 */
public class FontSpec {

	private final String fontName;
	private final int fontSize;
	private final boolean italic;
	private final boolean bold;
	private final boolean underlined;
	private final Color foreground;
	private final Color background;

	private FontSpec(String fontName, int fontSize, boolean italic, boolean bold, boolean underlined, Color foreground, Color background) {
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.italic = italic;
		this.bold = bold;
		this.underlined = underlined;
		this.foreground = foreground;
		this.background = background;
	}

	/**
	 * Only forwards to the private constructor, so every instance is made here. All fields are
	 * final, so a spec never changes after creation.
	 */
	public static FontSpec create(String fontName, int fontSize, boolean italic, boolean bold, boolean underlined, Color foreground, Color background) {
		return new FontSpec(fontName, fontSize, italic, bold, underlined, foreground, background);
	}

	public String getFontName() {
		return fontName;
	}

	public int getFontSize() {
		return fontSize;
	}

	public boolean isItalic() {
		return italic;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isUnderlined() {
		return underlined;
	}

	public Color getForeground() {
		return foreground;
	}

	public Color getBackground() {
		return background;
	}
}
