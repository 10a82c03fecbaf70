package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on an entry of an ActionListPanel runs the entry's action.
 */
class ItemListMouseListener extends MouseAdapter {

    private final ActionListPanel panel;

    ItemListMouseListener(ActionListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        ActionListPanel.runSelectedActionOf(panel, evt);
    }
}
