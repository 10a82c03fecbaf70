package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchSecondAction.
 */
class SecondActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    SecondActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchSecondAction(menu, evt);
    }
}
