package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class SheetsVerifier extends InputVerifier {
    private final PageSetupPanel panel;

    SheetsVerifier(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent component) {
        try {
            PageSetupPanel.applyPagesPerSheet(panel);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
