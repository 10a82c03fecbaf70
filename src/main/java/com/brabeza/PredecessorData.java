package com.brabeza;

/*
 * Stand-in: the product reads two schedule formats of its own here, whose
 * syntax and file extension appear nowhere in the code. This stand-in only
 * gives the shape the importer calls.
 */

/**
 * A predecessor link read from a schedule file of the product's own format.
 */
public interface PredecessorData {

	/**
	 * The ID of the predecessor task.
	 */
	Integer getTaskId();

	/**
	 * The MPXJ RelationType value of the link.
	 */
	int getRelationType();
}
