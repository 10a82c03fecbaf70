package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchSettings.
 */
class SettingsActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    SettingsActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchSettings(menu, evt);
    }
}
