package com.brabeza.ui;

import com.brabeza.ProjectImporter;

/**
 * Keeps the project that was loaded last.
 */
public class DataHolder implements ProjectLoadListener
{
    protected ProjectImporter data = null;

    public DataHolder()
    {
    }

    public void dataLoaded(ProjectImporter data)
    {
        this.data = data;
    }
}
