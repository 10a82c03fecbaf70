package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleGroupCombo.
 */
class GroupComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    GroupComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleGroupCombo(panel, evt);
    }
}
