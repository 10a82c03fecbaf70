/*
 * Moves the given PageNavigationBar back one page through the static previousPageOf each time its
 * control fires an action.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {
    private final PageNavigationBar bar;

    BackButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        PageNavigationBar.previousPageOf(bar);
    }
}
