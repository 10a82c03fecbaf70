package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginModeListener implements ActionListener {
    private final PageSetupPanel panel;

    MarginModeListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupPanel.onMarginChanged(panel, event);
    }
}
