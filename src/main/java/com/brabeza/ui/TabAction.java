package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import com.brabeza.TaskView;

/**
 * Shows one view of the file as a task tab, with the filter the view names.
 */
class TabAction extends AbstractAction
{
    final SPVFrame frame;
    final TaskView view;

    TabAction(SPVFrame frame, String name, ImageIcon icon, TaskView view)
    {
        super(name, icon);
        this.frame = frame;
        this.view = view;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(0, new FilterState(view, view.getDefaultFilterName()));
    }
}
