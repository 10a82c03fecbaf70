package com.brabeza.ui;

import java.awt.event.FocusListener;
import java.util.TimerTask;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Closes a RibbonPopupButton popup window (on the Swing thread) and stops its own repetition.
 */
class PopupHideTask extends TimerTask {

    private final JWindow window;

    PopupHideTask(JWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        cancel();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // the popup's focus handler closes it and gives a lent group back
                FocusListener[] handlers = window.getFocusListeners();
                for (int i = 0; i < handlers.length; i++) {
                    handlers[i].focusLost(null);
                }
                window.setVisible(false);
                window.dispose();
            }
        });
    }
}
