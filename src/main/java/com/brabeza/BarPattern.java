package com.brabeza;

import net.sf.mpxj.mpp.ChartPattern;

/**
 * The fill pattern of a Gantt bar, one for each of MPXJ's patterns.
 */
public enum BarPattern {
	TRANSPARENT, SOLID, LIGHTDOTTED, DOTTED, HEAVYDOTTED, BACKSLASH, FORWARDSLASH, CHECKERED, VERTICALSTRIPE, HORIZONTALSTRIPE, GRID, SOLIDHAIRY;

	public static BarPattern getInstance(ChartPattern pattern) {
		if (null == pattern)
			return SOLID;
		return valueOf(pattern.name());
	}
}
