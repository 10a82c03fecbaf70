package com.brabeza.ui;

import java.util.List;

import com.brabeza.ProjectResource;
import com.brabeza.TaskEntry;

/**
 * Told of changes to the loaded project (Dispatcher.register).
 */
public interface ModelListener {

    public void updateStarted();

    public void updateFinished();

    /** a task's outline changed: children came in under it */
    public void outlineChanged(TaskEntry parent, List<TaskEntry> children);

    public void itemsChanged(List<ProjectResource> resources);
}
