/*
 * Takes each action event from its control and calls PageNavigationBar.goToLastOf with the bar
 * given at construction; the event itself is not read.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LastButtonListener implements ActionListener {
    private final PageNavigationBar bar;

    LastButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        PageNavigationBar.goToLastOf(bar);
    }
}
