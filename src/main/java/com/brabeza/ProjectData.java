package com.brabeza;

import java.util.List;

/*
 * Stand-in: the product reads two schedule formats of its own here, whose
 * syntax and file extension appear nowhere in the code. This stand-in only
 * gives the shape the importer calls.
 */

/**
 * The contents of a schedule file of the product's own format.
 */
public interface ProjectData {

	List<TaskData> getTasks();

	List<ResourceData> getResources();

	List<AssignmentData> getAssignments();
}
