/*
 * Passes each action event, together with the RibbonPanel given at construction, to the static
 * RibbonPanel.handleFilterAction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleFilterAction.
 */
class ApplyFilterListener implements ActionListener {

    private final RibbonPanel panel;

    ApplyFilterListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleFilterAction(panel, evt);
    }
}
