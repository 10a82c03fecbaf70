package com.brabeza.ui;

import com.brabeza.ProjectImporter;

/**
 * A part that takes in a newly loaded project (SPVFrame.finishLoad calls every one of them).
 */
public interface ProjectLoadListener {

    public void dataLoaded(ProjectImporter data) throws OutOfMemoryError, Exception;
}
