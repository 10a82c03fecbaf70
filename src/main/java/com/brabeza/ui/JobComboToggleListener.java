package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleJobCombo.
 */
class JobComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    JobComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleJobCombo(panel, evt);
    }
}
