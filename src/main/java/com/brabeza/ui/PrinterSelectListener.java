/*
 * Reports the newly chosen printer of a PrinterComboBox to PageSetupPanel.selectPrinter as the
 * combo's selected index.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PrinterSelectListener implements ItemListener {
    private final PageSetupPanel panel;

    PrinterSelectListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent event) {
        // Only SELECTED counts, so the DESELECTED event for the previous item is ignored.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            PageSetupPanel.selectPrinter(panel, ((PrinterComboBox) event.getSource()).getSelectedIndex());
        }
    }
}
