package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleTogglePredecessorCombo.
 */
class PredecessorComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    PredecessorComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleTogglePredecessorCombo(panel, evt);
    }
}
