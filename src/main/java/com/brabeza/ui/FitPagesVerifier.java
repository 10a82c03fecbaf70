/*
 * Checks the fit-pages field by applying it. If PageSetupPanel.applyFit throws
 * NumberFormatException, verify fails and Swing keeps the focus in the field.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class FitPagesVerifier extends InputVerifier {
    private final PageSetupPanel panel;

    FitPagesVerifier(PageSetupPanel panel) {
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
