/*
 * Forwards each action event it receives, together with the panel it was built with, to
 * RibbonCommandMenuPanel's static forwardWebPage.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonCommandMenuPanel.forwardWebPage.
 */
class WebPageRelayListener implements ActionListener {

    private final RibbonCommandMenuPanel panel;

    WebPageRelayListener(RibbonCommandMenuPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonCommandMenuPanel.forwardWebPage(panel, evt);
    }
}
