package com.brabeza;

/**
 * A link from a task to one of its predecessors.
 */
public class PredecessorLink {

	private final TaskEntry task;
	private final int relationType;

	public PredecessorLink(TaskEntry task, int relationType) {
		this.task = task;
		this.relationType = relationType;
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
}
