package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleFilterCombo.
 */
class FilterComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    FilterComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleFilterCombo(panel, evt);
    }
}
