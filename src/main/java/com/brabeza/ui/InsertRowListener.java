package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleHighlightAction.
 */
class InsertRowListener implements ActionListener {

    private final RibbonPanel panel;

    InsertRowListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleHighlightAction(panel, evt);
    }
}
