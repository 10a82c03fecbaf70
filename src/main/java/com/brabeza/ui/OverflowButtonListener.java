package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverflowButtonListener implements ActionListener {
    private final PageNavigationBar bar;

    OverflowButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        PageNavigationBar.advanceOf(bar);
    }
}
