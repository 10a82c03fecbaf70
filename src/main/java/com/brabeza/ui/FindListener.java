/*
 * Ties one RibbonPanel to its find control, so that each action event goes unchanged, together
 * with that panel, to the static find handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleFind.
 */
class FindListener implements ActionListener {

    private final RibbonPanel panel;

    FindListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleFind(panel, evt);
    }
}
