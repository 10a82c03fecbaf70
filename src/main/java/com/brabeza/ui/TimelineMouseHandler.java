/*
 * Turns mouse events on a view's task table into view actions: a click the host accepts is mapped
 * through the host's current model to a task whose details the host shows, while moves and exits
 * go to the host's cursor methods.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.TaskEntry;

/**
 * Mouse of a timeline table: a hand over clickable cells, a click shows the task's details.
 */
class TimelineMouseHandler extends MouseAdapter {

    private final ViewComponent host;

    TimelineMouseHandler(ViewComponent host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (host.acceptMouse(e)) {
            ItemTable table = host.getSelectedTable();
            int row = table.rowAtPoint(e.getPoint());
            // rowAtPoint gives -1 for a point below the last row, so such a click does nothing.
            if (row > -1) {
                TaskEntry item = host.currentModel().getItemAtVisible(row);
                if (item != null) {
                    host.showDetails(item);
                }
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        host.updateCursor(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        host.resetCursor(e);
    }
}
