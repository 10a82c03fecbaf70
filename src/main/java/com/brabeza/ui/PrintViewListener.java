/*
 * Keeps the RibbonMenuPanel given at construction and passes it with each event to the static
 * dispatchPrint.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchPrint.
 */
class PrintViewListener implements ActionListener {

    private final RibbonMenuPanel menu;

    PrintViewListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchPrint(menu, evt);
    }
}
