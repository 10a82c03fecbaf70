package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchFirstAction.
 */
class FirstActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    FirstActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchFirstAction(menu, evt);
    }
}
