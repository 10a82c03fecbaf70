/*
 * Picks the scaling mode of a page-setup panel by which control fired.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScaleModeListener implements ActionListener {
    private final PageSetupPanel panel;

    ScaleModeListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        // Any source other than the percent button applies fit instead.
        if (event.getSource() == panel.scaleByPercentButton) {
            PageSetupPanel.applyScale(panel);
        } else {
            PageSetupPanel.applyFit(panel);
        }
    }
}
