package com.brabeza;

/**
 * The kind of data a project was read from.
 */
public enum DisplayMode {
	NONE, MPP, MSPDI, SPP, SXLS;

	/**
	 * Only Microsoft Project files carry views, tables and styles.
	 */
	public boolean containsViewInformation() {
		return this == MPP || this == SPP;
	}

	/**
	 * Only Microsoft Project files carry the custom properties that task
	 * updates are keyed by.
	 */
	public boolean canSendTaskUpdate() {
		return this == MPP || this == SPP;
	}
}
