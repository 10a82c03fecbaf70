/*
 * An action that switches the main window to view 3 with null view data; unlike the filtered task
 * views, no FilterState is passed.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the hierarchy view (view 3).
 */
class HierarchyViewAction extends AbstractAction
{
    final SPVFrame frame;

    HierarchyViewAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(3, null);
    }
}
