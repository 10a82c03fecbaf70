/*
 * Relays each action event, together with the panel given at construction, to the static save
 * handler on that panel's class.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonCommandMenuPanel.forwardSave.
 */
class SaveRelayListener implements ActionListener {

    private final RibbonCommandMenuPanel panel;

    SaveRelayListener(RibbonCommandMenuPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonCommandMenuPanel.forwardSave(panel, evt);
    }
}
