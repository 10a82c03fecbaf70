package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the notes' context menu (local links of the notes) on the platform's popup trigger.
 */
public class NotesMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            DetailPanel.onContextMenu(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            DetailPanel.onContextMenu(e);
        }
    }
}
