package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchSaveAction.
 */
class IconActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    IconActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchSaveAction(menu, evt);
    }
}
