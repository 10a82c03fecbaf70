package com.brabeza.ui;

import com.brabeza.TaskEntry;

/**
 * The inserted project (a task's sub-project) the frame is about to merge.
 */
class ItemHandler
{
    final SPVFrame frame;
    protected TaskEntry item = null;

    ItemHandler(SPVFrame frame)
    {
        this.frame = frame;
    }

    void setItem(TaskEntry item)
    {
        this.item = item;
    }

    boolean hasItem()
    {
        return item != null;
    }

    TaskEntry getItem()
    {
        return item;
    }

    void clear()
    {
        item = null;
    }
}
