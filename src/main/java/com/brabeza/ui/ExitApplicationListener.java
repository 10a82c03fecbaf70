/*
 * Ties one RibbonMenuPanel to a control, so that every action event goes unchanged, together with
 * that menu, to the static exit dispatcher.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands its control's events to RibbonMenuPanel.dispatchExit.
 */
class ExitApplicationListener implements ActionListener {

    private final RibbonMenuPanel menu;

    ExitApplicationListener(RibbonMenuPanel menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent evt) {
        RibbonMenuPanel.dispatchExit(menu, evt);
    }
}
