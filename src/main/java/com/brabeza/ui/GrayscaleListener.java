/*
 * Copies the grayscale check box's state into the panel's print settings each time the box is
 * toggled, keeping the two in step.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GrayscaleListener implements ActionListener {
    private final PageSetupPanel panel;

    GrayscaleListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.settings.setGrayscale(panel.grayscaleCheck.isSelected());
    }
}
