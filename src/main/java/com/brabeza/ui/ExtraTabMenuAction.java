/*
 * A ribbon menu action that, when fired, switches the main window to view 0, styled by the extra
 * task tab's configuration.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the extra task tab (SPVFrame.extraConfig) from its ribbon menu entry.
 */
class ExtraTabMenuAction extends AbstractAction
{
    final SPVFrame frame;
    final String tabName;

    ExtraTabMenuAction(SPVFrame frame, String name, ImageIcon icon, String tabName)
    {
        super(name, icon);
        this.frame = frame;
        this.tabName = tabName;
    }

    public void actionPerformed(ActionEvent e)
    {
        // An empty filter string leaves the state's values null, so the view opens with no filter
        // choices (isCleared is true).
        SPVFrame.showView(0, new FilterState(SPVFrame.extraConfig.getStyleSet(), ""));
    }
}
