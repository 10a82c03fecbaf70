package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the first tab of the file (the default task view).
 */
class MainTabAction extends AbstractAction
{
    final SPVFrame frame;

    MainTabAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(0, null);
    }
}
