/*
 * Applies the slider's scale to the page-setup panel only once a change settles.
 */
package com.brabeza.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScaleChangeListener implements ChangeListener {
    private final PageSetupPanel panel;

    ScaleChangeListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent event) {
        // Mid-drag events are skipped, so the scale is applied once per release.
        if (!panel.scaleSlider.getValueIsAdjusting()) {
            PageSetupPanel.applyScale(panel);
        }
    }
}
