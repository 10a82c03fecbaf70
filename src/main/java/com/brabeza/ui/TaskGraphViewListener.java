/*
 * Action listener that passes each event it gets, with the ribbon panel given at construction, on
 * to the static RibbonPanel.handleToolbarAction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToolbarAction.
 */
class TaskGraphViewListener implements ActionListener {

    private final RibbonPanel panel;

    TaskGraphViewListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToolbarAction(panel, evt);
    }
}
