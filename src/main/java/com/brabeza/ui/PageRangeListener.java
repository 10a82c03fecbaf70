/*
 * Passes each action event, with the PageSetupPanel fixed at construction, to the static
 * PageSetupPanel.onPageRangeChanged.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangeListener implements ActionListener {
    private final PageSetupPanel panel;

    PageRangeListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupPanel.onPageRangeChanged(panel, event);
    }
}
