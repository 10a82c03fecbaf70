/*
 * Advances a PageNavigationBar by one page through its static nextPageOf whenever the bound button
 * fires; the event itself is ignored.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardButtonListener implements ActionListener {
    private final PageNavigationBar bar;

    ForwardButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        PageNavigationBar.nextPageOf(bar);
    }
}
