/*
 * Binds one RibbonCommandMenuPanel to an exit control, so that each action event goes unchanged,
 * together with that panel, to the panel class's static forwarding method.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonCommandMenuPanel.forwardExit.
 */
class ExitActionListener implements ActionListener {

    private final RibbonCommandMenuPanel panel;

    ExitActionListener(RibbonCommandMenuPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonCommandMenuPanel.forwardExit(panel, evt);
    }
}
