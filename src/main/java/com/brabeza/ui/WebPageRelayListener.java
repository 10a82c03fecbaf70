package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel2.forwardWebPage.
 */
class WebPageRelayListener implements ActionListener {

    private final RibbonPanel2 panel;

    WebPageRelayListener(RibbonPanel2 panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel2.forwardWebPage(panel, evt);
    }
}
