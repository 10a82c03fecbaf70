package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonPanel.handleToggleGroupCombo.
 */
class CollapseListener implements ActionListener {

    private final RibbonPanel panel;

    CollapseListener(RibbonPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonPanel.handleToggleGroupCombo(panel, evt);
    }
}
