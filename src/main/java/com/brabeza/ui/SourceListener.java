package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SourceListener implements ActionListener {
    private final PageSetupPanel panel;

    SourceListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.settings.setPaperSource((String) panel.sourceCombo.getSelectedItem());
    }
}
