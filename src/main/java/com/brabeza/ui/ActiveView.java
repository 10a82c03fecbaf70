package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * A view the frame shows at the top (or the bottom) of its main split pane.
 */
public interface ActiveView {

    /** the Swing component that shows the view */
    public JComponent getComponent();

    /** the view's number as SPVFrame.showView knows it (0 = task tab, 1 = resources, ...) */
    public int getViewType();

    /** the file's view (table fonts, columns, filter) the view shows, or null */
    public TaskView getStyleSet();

    /** a task of the view changed */
    public void onDataChanged(TaskEntry event);
}
