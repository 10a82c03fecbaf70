package com.brabeza;

/*
 * Stand-in: the product reads two schedule formats of its own here, whose
 * syntax and file extension appear nowhere in the code. This stand-in only
 * gives the shape the importer calls.
 */

/**
 * Reads a schedule file of the product's own format into project data.
 */
public class ProjectDataReader {

	/**
	 * Refuses every file with the importer's error: the format is not known.
	 */
	public ProjectData read(String fileName) throws Exception {
		throw new ReportException(new UnsupportedOperationException(fileName));
	}
}
