package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener implements ActionListener {
    private final PageNavigationBar bar;

    HelpButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        PageNavigationBar.stepBackOf(bar);
    }
}
