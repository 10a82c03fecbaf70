/*
 * Reapplies a PageSetupPanel's fit settings through the static applyFit whenever the fit mode
 * control fires; the event itself is ignored.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitModeListener implements ActionListener {
    private final PageSetupPanel panel;

    FitModeListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupPanel.applyFit(panel);
    }
}
