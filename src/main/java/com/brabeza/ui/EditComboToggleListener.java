package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleEditCombo.
 */
class EditComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    EditComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleEditCombo(panel, evt);
    }
}
