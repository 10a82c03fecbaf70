package com.brabeza.ui;

import com.brabeza.TaskEntry;

/**
 * Steps through the rows of a view: the current row, the next and the previous one.
 */
public interface RowNavigator {

    public TaskEntry getCurrent();

    public TaskEntry next();

    public TaskEntry previous();

    public void setCurrentIndex(int index);

    public int getCurrentIndex();

    public void setCurrent(Object item);

    public boolean canNavigate();
}
