package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Prints the current view (the print item of the menu, with its icon).
 */
class PrintAction extends AbstractAction
{
    final SPVFrame frame;

    PrintAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.printCurrentView();
    }
}
