/*
 * Forwards each button event, with the panel fixed at construction, to the static
 * ActionListPanel.releaseFocusOf, which performs the closing.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of an ActionListPanel: closes its popup.
 */
class ClosePopupListener implements ActionListener {

    private final ActionListPanel panel;

    ClosePopupListener(ActionListPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        ActionListPanel.releaseFocusOf(panel, evt);
    }
}
