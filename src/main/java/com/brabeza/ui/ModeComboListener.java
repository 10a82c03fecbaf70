package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeComboListener implements ActionListener {
    private final PageNavigationBar bar;

    ModeComboListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        PageNavigationBar.selectPageOf(bar, bar.modeCombo.getSelectedIndex());
    }
}
