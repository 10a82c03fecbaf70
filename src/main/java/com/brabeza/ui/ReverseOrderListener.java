/*
 * Writes the reverse-order checkbox's current state into the page setup panel's settings each time
 * the checkbox fires, reading both fields straight from the panel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReverseOrderListener implements ActionListener {
    private final PageSetupPanel panel;

    ReverseOrderListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.settings.setReverseOrder(panel.reverseOrderCheck.isSelected());
    }
}
