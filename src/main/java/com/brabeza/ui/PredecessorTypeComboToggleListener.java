/*
 * Adapts a static handler to ActionListener. The RibbonPanel fixed at construction is passed with
 * every event to the toggle handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleTogglePredecessorTypeCombo.
 */
class PredecessorTypeComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    PredecessorTypeComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleTogglePredecessorTypeCombo(panel, evt);
    }
}
