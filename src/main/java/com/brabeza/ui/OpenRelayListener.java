/*
 * Adapts a static handler to ActionListener. The panel fixed at construction goes along with every
 * event, so the handler knows which panel to act on.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonCommandMenuPanel.forwardOpen.
 */
class OpenRelayListener implements ActionListener {

    private final RibbonCommandMenuPanel panel;

    OpenRelayListener(RibbonCommandMenuPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonCommandMenuPanel.forwardOpen(panel, evt);
    }
}
