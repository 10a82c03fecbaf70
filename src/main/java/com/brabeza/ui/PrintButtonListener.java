/*
 * Passes each action event to the static PageNavigationBar.printPagesOf, with the bar fixed at
 * construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintButtonListener implements ActionListener {
    private final PageNavigationBar bar;

    PrintButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        PageNavigationBar.printPagesOf(bar);
    }
}
