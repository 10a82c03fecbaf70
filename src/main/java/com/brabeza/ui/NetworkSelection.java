package com.brabeza.ui;

import com.brabeza.TaskEntry;

/**
 * The data of the network view (view 7): the task whose predecessors and successors it shows.
 */
public class NetworkSelection {
    private final TaskEntry task;

    public NetworkSelection(TaskEntry task) {
        this.task = task;
    }

    public TaskEntry getTask() {
        return task;
    }
}
