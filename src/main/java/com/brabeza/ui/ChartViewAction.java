/*
 * Swing action, built with a display name and icon, that on each trigger asks the static
 * SPVFrame.showView to display view 9 with a null argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the chart (view 9).
 */
class ChartViewAction extends AbstractAction
{
    final SPVFrame frame;

    ChartViewAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(9, null);
    }
}
