package com.brabeza.ui;

import com.brabeza.TaskEntry;

/**
 * The one task the timeline pane hands to the detail pane: a navigator over that task alone.
 */
class SingleTaskNavigator implements RowNavigator {

    private TaskEntry summary;

    SingleTaskNavigator(TaskEntry summary) {
        this.summary = summary;
    }

    void update(TaskEntry task) {
        summary = task;
    }

    /** the position of the task in this navigator */
    int getSummary() {
        return 0;
    }

    public TaskEntry getCurrent() {
        return summary;
    }

    public TaskEntry next() {
        return summary;
    }

    public TaskEntry previous() {
        return summary;
    }

    public void setCurrentIndex(int index) {
    }

    public int getCurrentIndex() {
        return 0;
    }

    public void setCurrent(Object item) {
        if (item instanceof TaskEntry) {
            summary = (TaskEntry) item;
        }
    }

    public boolean canNavigate() {
        return false;
    }
}
