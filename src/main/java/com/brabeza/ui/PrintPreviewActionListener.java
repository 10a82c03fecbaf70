/*
 * Holds the RibbonCommandMenuPanel fixed at construction and passes it with every event, because
 * forwardPrintPreview is static and takes the panel as its first argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonCommandMenuPanel.forwardPrintPreview.
 */
class PrintPreviewActionListener implements ActionListener {

    private final RibbonCommandMenuPanel panel;

    PrintPreviewActionListener(RibbonCommandMenuPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonCommandMenuPanel.forwardPrintPreview(panel, evt);
    }
}
