/*
 * Swing action that, when fired, calls the static SPVFrame.showView with view number 10 and a null
 * filter state, whatever the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the task graph (view 10).
 */
class TaskGraphViewAction extends AbstractAction
{
    final SPVFrame frame;

    TaskGraphViewAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(10, null);
    }
}
