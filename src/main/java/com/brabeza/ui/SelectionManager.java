package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.TaskEntry;

/**
 * Shows a choice of tasks (the task picker's ticks) as the selected rows of the current task tab.
 */
public class SelectionManager {

    private static SelectionManager instance = null;

    public static SelectionManager getInstance() {
        if (null == instance) {
            instance = new SelectionManager();
        }
        return instance;
    }

    /** commit: the choice is final, the first chosen task is scrolled into view */
    public void applySelection(Vector<TaskEntry> tasks, boolean commit) {
        ItemTable table = SPVFrame.getCurrentConfig().getTable();
        // the first chosen task is shown before the rows are selected: showing it refreshes the rows
        if (commit && !tasks.isEmpty()) {
            table.showItem(tasks.firstElement().getUniqueId(), false);
        }
        table.selectItems(tasks);
    }
}
