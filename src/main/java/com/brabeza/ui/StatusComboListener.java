package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleComboChanged.
 */
class StatusComboListener implements ActionListener {

    private final RibbonPanel panel;

    StatusComboListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleComboChanged(panel, evt);
    }
}
