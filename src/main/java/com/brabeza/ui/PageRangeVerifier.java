/*
 * Swing input verifier: verify applies the range through PageSetupPanel.applyPageRange and rejects
 * the input, which keeps the focus in the component, only when that call throws
 * NumberFormatException.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class PageRangeVerifier extends InputVerifier {
    private final PageSetupPanel panel;

    PageRangeVerifier(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent component) {
        try {
            PageSetupPanel.applyPageRange(panel);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
