package com.brabeza;

import net.sf.mpxj.Duration;

/**
 * A link from a task to one of its predecessors.
 */
public class PredecessorLink {

	private final TaskEntry task;
	private final int relationType;
	private final Duration lag;

	public PredecessorLink(TaskEntry task, int relationType, Duration lag) {
		this.task = task;
		this.relationType = relationType;
		this.lag = lag;
	}

	/**
	 * The predecessor task.
	 */
	public TaskEntry getTask() {
		return task;
	}

	/**
	 * The MPXJ RelationType value of the link.
	 */
	public int getRelationType() {
		return relationType;
	}

	/**
	 * The MPXJ lag of the link.
	 */
	public Duration getLag() {
		return lag;
	}
}
