/*
 * Ties one RibbonPanel to a mode radio, so that each action event goes unchanged, together with
 * that panel, to the shared radio selection handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleRadioSelect.
 */
class FirstModeRadioListener implements ActionListener {

    private final RibbonPanel panel;

    FirstModeRadioListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleRadioSelect(panel, evt);
    }
}
