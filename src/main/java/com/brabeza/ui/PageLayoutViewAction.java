/*
 * An AbstractAction, so its name and icon can serve a menu item or button. Performing it calls the
 * static SPVFrame.showView with view number 11 and null.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the page layout view (view 11).
 */
class PageLayoutViewAction extends AbstractAction
{
    final SPVFrame frame;

    PageLayoutViewAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(11, null);
    }
}
