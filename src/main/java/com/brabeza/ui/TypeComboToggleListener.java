/*
 * Forwards each action event it receives, together with the panel it was built with, to
 * RibbonPanel's static handleToggleTypeCombo.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleTypeCombo.
 */
class TypeComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    TypeComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleTypeCombo(panel, evt);
    }
}
