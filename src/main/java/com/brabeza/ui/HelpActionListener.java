/*
 * Ties one RibbonMenuPanel to its help control, so that each action event goes unchanged, together
 * with that menu, to the static help dispatcher.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchHelp.
 */
class HelpActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    HelpActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchHelp(menu, evt);
    }
}
