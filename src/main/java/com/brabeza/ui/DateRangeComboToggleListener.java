/*
 * Binds a RibbonPanel to the static handleToggleDateRangeCombo, passing each action event on with
 * the panel fixed at construction; the listener keeps no other state.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleDateRangeCombo.
 */
class DateRangeComboToggleListener implements ActionListener {

    private final RibbonPanel panel;

    DateRangeComboToggleListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleDateRangeCombo(panel, evt);
    }
}
