/*
 * Keeps the panel it was built with and passes that panel, together with each action event, to
 * RibbonPanel's static main-menu handler.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleMainMenu.
 */
class MainMenuListener implements ActionListener {

    private final RibbonPanel panel;

    MainMenuListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleMainMenu(panel, evt);
    }
}
