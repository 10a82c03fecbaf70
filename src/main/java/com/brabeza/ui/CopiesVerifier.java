/*
 * Input verifier for the copies field: it applies the typed count through
 * PageSetupPanel.applyCopies and keeps focus in the field while that throws NumberFormatException.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class CopiesVerifier extends InputVerifier {
    private final PageSetupPanel panel;

    CopiesVerifier(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent component) {
        try {
            PageSetupPanel.applyCopies(panel);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
