/*
 * Swing action that, when fired, calls the static SPVFrame.showView with view number 4 and a null
 * filter state, whatever the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the table view (view 4).
 */
class TableViewAction extends AbstractAction
{
    final SPVFrame frame;

    TableViewAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(4, null);
    }
}
