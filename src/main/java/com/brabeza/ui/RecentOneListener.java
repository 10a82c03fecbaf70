/*
 * Keeps the RibbonMenuPanel given at construction and passes it with every event to the static
 * dispatchRecentOne.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchRecentOne.
 */
class RecentOneListener implements ActionListener {

    private final RibbonMenuPanel menu;

    RecentOneListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchRecentOne(menu, evt);
    }
}
