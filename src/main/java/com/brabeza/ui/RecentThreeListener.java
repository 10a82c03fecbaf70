/*
 * Action listener that keeps the menu panel it was built with and passes every event, together
 * with that panel, to a static dispatcher of RibbonMenuPanel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchRecentThree.
 */
class RecentThreeListener implements ActionListener {

    private final RibbonMenuPanel menu;

    RecentThreeListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchRecentThree(menu, evt);
    }
}
