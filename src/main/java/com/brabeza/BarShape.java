package com.brabeza;

import net.sf.mpxj.mpp.GanttBarMiddleShape;

/**
 * The shape of the middle of a Gantt bar, one for each of MPXJ's shapes.
 */
public enum BarShape {
	NONE, ROUNDED, TOPTHINROUNDED, MIDDLETHINROUNDED, BOTTOMTHINROUNDED, TOPLINE, MIDDLELINE, BOTTOMLINE;

	public static BarShape getInstance(GanttBarMiddleShape shape) {
		if (null == shape)
			return ROUNDED;
		return valueOf(shape.name());
	}

	/**
	 * Bar height in logical units: a full bar, a thin bar or a line.
	 */
	public static int getHeight(BarShape shape) {
		switch (shape) {
		case NONE:
			return 0;
		case TOPTHINROUNDED:
		case MIDDLETHINROUNDED:
		case BOTTOMTHINROUNDED:
			return 5;
		case TOPLINE:
		case MIDDLELINE:
		case BOTTOMLINE:
			return 2;
		default:
			return 10;
		}
	}
}
