package com.brabeza;

import javax.swing.SwingConstants;

/**
 * Horizontal alignment of a column's cells.
 */
public enum Alignment {
	LEFT(SwingConstants.LEFT), RIGHT(SwingConstants.RIGHT), CENTER(SwingConstants.CENTER);

	private final int swingAlignment;

	private Alignment(int swingAlignment) {
		this.swingAlignment = swingAlignment;
	}

	/**
	 * The alignment as a JLabel horizontal alignment constant.
	 */
	public int getSwingAlignment() {
		return swingAlignment;
	}
}
