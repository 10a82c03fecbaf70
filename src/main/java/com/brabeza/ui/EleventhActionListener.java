package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchSettings.
 */
class EleventhActionListener implements ActionListener {

    private final RibbonMenuPanel menu;

    EleventhActionListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchSettings(menu, evt);
    }
}
