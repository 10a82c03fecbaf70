package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchNewAction.
 */
class ThirdActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    ThirdActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchNewAction(menu, evt);
    }
}
