/*
 * Binds a RibbonPanel to the static critical toggle handler, forwarding every action event with
 * the panel fixed at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleCriticalToggle.
 */
class CriticalCheckListener implements ActionListener {

    private final RibbonPanel panel;

    CriticalCheckListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleCriticalToggle(panel, evt);
    }
}
