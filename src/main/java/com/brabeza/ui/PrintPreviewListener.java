/*
 * Keeps the RibbonPanel given at construction and passes it with each event to the static
 * handlePrint, the same handler PrintListener uses.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handlePrint.
 */
class PrintPreviewListener implements ActionListener {

    private final RibbonPanel panel;

    PrintPreviewListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handlePrint(panel, evt);
    }
}
