package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * The network view (view 7): the selected task with its predecessors and successors as boxes
 * with their links, drawn on a graph canvas.
 */
public class NetworkPanel implements ActiveView {
    private TaskGraphPanel canvas = null;

    public void initialize() {
        canvas = new TaskGraphPanel();
        canvas.initialize();
    }

    public void showSelection(NetworkSelection selection) {
        if (null == selection || null == SPVFrame.getNetworkModel()) return;
        canvas.setModel(SPVFrame.getNetworkModel().around(selection.getTask()));
    }

    public JComponent getComponent() {
        return canvas.getScrollPane();
    }

    public int getViewType() {
        return 7;
    }

    public TaskView getStyleSet() {
        return null;
    }

    public void onDataChanged(TaskEntry task) {
    }
}
