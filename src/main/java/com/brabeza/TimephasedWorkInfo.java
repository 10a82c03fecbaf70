/*
 * Copies one MPXJ timephased work period into fixed fields: its start and finish dates, and its
 * total and per-day amounts, each wrapped in a DurationValue built with the given importer.
 */
package com.brabeza;

import java.util.Date;

import net.sf.mpxj.TimephasedWork;

/**
 * One period of an assignment's timephased work.
 */
public class TimephasedWorkInfo {

	private final Date start;
	private final Date finish;
	private final DurationValue totalWork;
	private final DurationValue workPerDay;

	public TimephasedWorkInfo(TimephasedWork work, ProjectImporter project) {
		this.start = work.getStart();
		this.finish = work.getFinish();
		this.totalWork = new DurationValue(work.getTotalAmount(), project);
		this.workPerDay = new DurationValue(work.getAmountPerDay(), project);
	}
}
