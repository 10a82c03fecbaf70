/*
 * Ties one RibbonMenuPanel to its view-export control, so that each action event goes unchanged,
 * together with that menu, to the static export dispatcher.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchExportView.
 */
class ExportViewListener implements ActionListener {

    private final RibbonMenuPanel menu;

    ExportViewListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchExportView(menu, evt);
    }
}
