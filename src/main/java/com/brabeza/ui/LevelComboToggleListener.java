/*
 * Keeps the panel it was built with and passes that panel, together with each action event, to
 * RibbonPanel's static toggle handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleLevelCombo.
 */
class LevelComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    LevelComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleLevelCombo(panel, evt);
    }
}
