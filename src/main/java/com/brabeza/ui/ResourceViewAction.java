package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the resource view (view 10).
 */
class ResourceViewAction extends AbstractAction
{
    final SPVFrame frame;

    ResourceViewAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(10, null);
    }
}
