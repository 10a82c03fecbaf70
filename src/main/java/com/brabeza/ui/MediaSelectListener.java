/*
 * Passes the text of a newly chosen item, with the panel, to PageSetupPanel.selectMedia.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MediaSelectListener implements ItemListener {
    private final PageSetupPanel panel;

    MediaSelectListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent event) {
        // A change also fires an event for the entry left, so acting only on SELECTED calls
        // selectMedia once per change.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            PageSetupPanel.selectMedia(panel, (String) event.getItem());
        }
    }
}
