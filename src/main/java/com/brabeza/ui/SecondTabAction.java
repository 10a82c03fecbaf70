package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the second task tab of the window (the third of its tab views; the extra one is not offered).
 */
class SecondTabAction extends AbstractAction
{
    final SPVFrame frame;

    SecondTabAction(SPVFrame frame, String name, ImageIcon icon)
    {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        SPVFrame.showView(0, new FilterState(SPVFrame.thirdConfig.getStyleSet(), ""));
    }
}
