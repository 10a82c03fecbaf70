/*
 * On each action, closes the preview of the navigation bar given at construction through the
 * static closePreviewOf; the event is ignored.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
    private final PageNavigationBar bar;

    CloseButtonListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        PageNavigationBar.closePreviewOf(bar);
    }
}
