package com.brabeza;

import net.sf.mpxj.WorkContour;

/**
 * How a task's work is spread over its assignments' time: MPXJ's work
 * contours, and UNSPECIFIED where the task has none.
 */
public enum WorkContourType {
	UNSPECIFIED, FLAT, BACK_LOADED, FRONT_LOADED, DOUBLE_PEAK, EARLY_PEAK, LATE_PEAK, BELL, TURTLE, CONTOURED;

	public static WorkContourType getInstance(WorkContour contour) {
		if (null == contour)
			return UNSPECIFIED;
		return valueOf(contour.name());
	}
}
