/*
 * Passes each action event, with the PageSetupPanel fixed at construction, to the static
 * PageSetupPanel.onOrientationChanged.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrientationListener implements ActionListener {
    private final PageSetupPanel panel;

    OrientationListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupPanel.onOrientationChanged(panel, event);
    }
}
