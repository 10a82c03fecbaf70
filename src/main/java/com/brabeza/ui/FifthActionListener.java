package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchPrintAction2.
 */
class FifthActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    FifthActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchPrintAction2(menu, evt);
    }
}
