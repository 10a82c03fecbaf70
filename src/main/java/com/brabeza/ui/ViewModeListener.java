/*
 * Each action event reads the current selected index of the bar's viewModeCombo and passes it to
 * PageNavigationBar.setViewModeOf.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewModeListener implements ActionListener {
    private final PageNavigationBar bar;

    ViewModeListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent event) {
        PageNavigationBar.setViewModeOf(bar, bar.viewModeCombo.getSelectedIndex());
    }
}
