package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleStatusCombo.
 */
class StatusComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    StatusComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleStatusCombo(panel, evt);
    }
}
