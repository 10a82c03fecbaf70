/*
 * Action listener that keeps the menu panel it was built with and passes every event, together
 * with that panel, to a static RibbonMenuPanel dispatcher.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchRecentTwo.
 */
class RecentTwoListener implements ActionListener {

    private final RibbonMenuPanel menu;

    RecentTwoListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchRecentTwo(menu, evt);
    }
}
