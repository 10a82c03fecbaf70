/*
 * Swing action with a name and icon that switches the application to view 1 through the static
 * SPVFrame.showView, passing null as the second argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the result table (view 1).
 */
class ResultTableViewAction extends AbstractAction
{
    final SPVFrame frame;

    ResultTableViewAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(1, null);
    }
}
