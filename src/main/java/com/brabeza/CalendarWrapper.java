package com.brabeza;

import java.util.Date;

import net.sf.mpxj.Day;
import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TimeUnit;

/**
 * Wraps an MPXJ calendar of the project, or MPXJ's default calendar where a
 * resource or a project has none.
 */
public class CalendarWrapper {

	private final ProjectCalendar calendar;
	final ProjectImporter project;

	public CalendarWrapper(ProjectCalendar calendar, ProjectImporter project) {
		this.calendar = calendar;
		this.project = project;
	}

	/**
	 * The default calendar: MPXJ's standard working week.
	 */
	public CalendarWrapper(ProjectImporter project) {
		this(new ProjectFile().addDefaultBaseCalendar(), project);
	}

	public String getName() {
		return calendar.getName();
	}

	/**
	 * @param day
	 *            day of the week, 1 = Sunday ... 7 = Saturday
	 * @return 1 for a working day, 0 for a non-working day
	 */
	public int getDayStatus(int day) {
		return calendar.isWorkingDay(Day.getInstance(day)) ? 1 : 0;
	}

	/**
	 * The working time between two instants, in minutes.
	 */
	public double getWorkingTime(long start, long finish) {
		Duration work = calendar.getWork(new Date(start), new Date(finish), TimeUnit.MINUTES);
		return (null == work ? 0.0 : work.getDuration());
	}
}
