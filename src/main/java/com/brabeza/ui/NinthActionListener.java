package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchRecentFour.
 */
class NinthActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    NinthActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchRecentFour(menu, evt);
    }
}
