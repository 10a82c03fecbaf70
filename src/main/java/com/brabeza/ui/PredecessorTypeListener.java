/*
 * Adapts a static handler to ActionListener. The RibbonPanel fixed at construction goes along with
 * each event to the static handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handlePredecessorTypeChanged.
 */
class PredecessorTypeListener implements ActionListener {

    private final RibbonPanel panel;

    PredecessorTypeListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handlePredecessorTypeChanged(panel, evt);
    }
}
