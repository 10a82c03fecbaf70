/*
 * Keeps the RibbonPanel given at construction and passes it with every event, because handlePrint
 * is static and takes the panel as an argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handlePrint.
 */
class PrintListener implements ActionListener {

    private final RibbonPanel panel;

    PrintListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handlePrint(panel, evt);
    }
}
