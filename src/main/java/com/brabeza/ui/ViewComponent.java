package com.brabeza.ui;

import java.awt.event.MouseEvent;

import com.brabeza.TaskEntry;

/**
 * A view with task tables that a TimelineMouseHandler serves.
 */
public interface ViewComponent {

    public FilterSource currentModel();

    public ItemTable getSelectedTable();

    public void showDetails(TaskEntry task);

    public boolean acceptMouse(MouseEvent e);

    public boolean resetCursor(MouseEvent e);

    public boolean updateCursor(MouseEvent e);
}
