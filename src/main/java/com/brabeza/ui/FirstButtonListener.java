/*
 * Moves a PageNavigationBar to its first page, index 0, whenever the bound button fires; the event
 * itself is ignored.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstButtonListener implements ActionListener {
    private final PageNavigationBar bar;

    FirstButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        bar.setPage(0);
    }
}
