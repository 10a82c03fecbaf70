package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleTypeCombo.
 */
class MoveDownListener implements ActionListener {

    private final RibbonPanel panel;

    MoveDownListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleTypeCombo(panel, evt);
    }
}
