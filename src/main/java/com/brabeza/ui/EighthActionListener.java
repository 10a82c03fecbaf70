package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchRecentThree.
 */
class EighthActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    EighthActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchRecentThree(menu, evt);
    }
}
