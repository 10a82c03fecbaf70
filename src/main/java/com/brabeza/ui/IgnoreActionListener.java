/*
 * Ties one RibbonMenuPanel to its ignore control, so that each action event goes unchanged,
 * together with that menu, to the static ignore dispatcher.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchIgnore.
 */
class IgnoreActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    IgnoreActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchIgnore(menu, evt);
    }
}
