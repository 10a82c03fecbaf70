/*
 * Copies the collate checkbox's selection into the page-setup panel's settings on every action,
 * keeping the settings in step with the box.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CollateListener implements ActionListener {
    private final PageSetupPanel panel;

    CollateListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.settings.setCollate(panel.collateCheck.isSelected());
    }
}
