/*
 * Binds one RibbonCommandMenuPanel at construction and passes it with every event, because
 * forwardPrint is static and needs the panel as an argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonCommandMenuPanel.forwardPrint.
 */
class PrintRelayListener implements ActionListener {

    private final RibbonCommandMenuPanel panel;

    PrintRelayListener(RibbonCommandMenuPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonCommandMenuPanel.forwardPrint(panel, evt);
    }
}
