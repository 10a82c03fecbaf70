/*
 * Relays each action event, with the menu panel given at construction, to the static save-as
 * handler on that panel's class.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchSaveAs.
 */
class SaveAsActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    SaveAsActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchSaveAs(menu, evt);
    }
}
