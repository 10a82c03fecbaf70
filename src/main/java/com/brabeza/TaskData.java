package com.brabeza;

import java.util.Date;
import java.util.List;

/*
 * Stand-in: the product reads two schedule formats of its own here, whose
 * syntax and file extension appear nowhere in the code. This stand-in only
 * gives the shape the importer calls.
 */

/**
 * A task read from a schedule file of the product's own format.
 */
public interface TaskData {

	String getName();

	Integer getId();

	Integer getUniqueId();

	Date getStart();

	Date getFinish();

	Number getPercentComplete();

	boolean isSummary();

	String getOutlineNumber();

	String getWbs();

	Integer getOutlineLevel();

	DurationValue getDuration();

	boolean isMilestone();

	String getNotes();

	boolean isCritical();

	/**
	 * @param index
	 *            0 to 29, for Text1 to Text30
	 */
	String getText(int index);

	PredecessorList getPredecessors();

	List<TaskData> getChildren();
}
