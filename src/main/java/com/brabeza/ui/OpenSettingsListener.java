/*
 * Adapts a static handler to ActionListener. The RibbonPanel fixed at construction is passed with
 * every event to the static method.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleOpenSettings.
 */
class OpenSettingsListener implements ActionListener {

    private final RibbonPanel panel;

    OpenSettingsListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleOpenSettings(panel, evt);
    }
}
