/*
 * Action listener that holds the ribbon panel it was built with and forwards each event, with that
 * panel, to RibbonPanel's static toggle handler for the resource combo.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleResourceCombo.
 */
class ResourceComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    ResourceComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleResourceCombo(panel, evt);
    }
}
