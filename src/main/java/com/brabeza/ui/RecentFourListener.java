/*
 * Keeps the RibbonMenuPanel given at construction and passes it with every event to the static
 * dispatchRecentFour.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchRecentFour.
 */
class RecentFourListener implements ActionListener {

    private final RibbonMenuPanel menu;

    RecentFourListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchRecentFour(menu, evt);
    }
}
