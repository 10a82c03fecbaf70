package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class ScaleVerifier extends InputVerifier {
    private final PageSetupPanel panel;

    ScaleVerifier(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent component) {
        try {
            PageSetupPanel.applyFit(panel);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
