/*
 * Swing action with a name and icon that switches the application to view 2, the result list,
 * through the static SPVFrame.showView with null as the second argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the whole result list (view 2).
 */
class ResultViewAction extends AbstractAction
{
    final SPVFrame frame;

    ResultViewAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(2, null);
    }
}
