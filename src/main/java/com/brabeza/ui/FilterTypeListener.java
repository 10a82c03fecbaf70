package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handlePredecessorChanged.
 */
class FilterTypeListener implements ActionListener {

    private final RibbonPanel panel;

    FilterTypeListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handlePredecessorChanged(panel, evt);
    }
}
