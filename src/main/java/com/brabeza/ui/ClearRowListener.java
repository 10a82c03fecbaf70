package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleFilterCombo.
 */
class ClearRowListener implements ActionListener {

    private final RibbonPanel panel;

    ClearRowListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleFilterCombo(panel, evt);
    }
}
