/*
 * On any activation it shows view slot 0 with a new FilterState made from the third
 * configuration's style set and an empty string.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the second task tab (SPVFrame.thirdConfig) from its ribbon menu entry.
 */
class SecondTabMenuAction extends AbstractAction
{
    final SPVFrame frame;
    final String tabName;

    SecondTabMenuAction(SPVFrame frame, String name, ImageIcon icon, String tabName)
    {
        super(name, icon);
        this.frame = frame;
        this.tabName = tabName;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The FilterState is built anew on each activation, so it takes the style set as it stands
        // when the entry is chosen.
        SPVFrame.showView(0, new FilterState(SPVFrame.thirdConfig.getStyleSet(), ""));
    }
}
