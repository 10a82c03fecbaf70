package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchPrintAction.
 */
class FourthActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    FourthActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchPrintAction(menu, evt);
    }
}
