/*
 * Ties one RibbonMenuPanel to its delimited-export control, so that each action event goes
 * unchanged to the static dispatcher along with the menu this listener was built for.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchExportDelimited.
 */
class ExportDelimitedListener implements ActionListener {

    private final RibbonMenuPanel menu;

    ExportDelimitedListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchExportDelimited(menu, evt);
    }
}
