/*
 * A focus-manager dispatcher that sees keys before the focused component does. It turns Escape in
 * the main window into closing the bottom pane.
 */
package com.brabeza.ui;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * Escape in the main window closes the pane shown below the view.
 */
class FrameKeyDispatcher implements KeyEventDispatcher
{
    final SPVFrame frame;
    final KeyboardFocusManager focusManager;

    FrameKeyDispatcher(SPVFrame frame, KeyboardFocusManager focusManager)
    {
        this.frame = frame;
        this.focusManager = focusManager;
    }

    public boolean dispatchKeyEvent(KeyEvent e)
    {
        // Only key presses count, and only while the main frame is the active window and the
        // bottom pane is showing. Returning true consumes the event; returning false lets normal
        // dispatch go on.
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE
                && focusManager.getActiveWindow() == frame && SPVFrame.isBottomVisible()) {
            SPVFrame.hideBottom();
            return true;
        }

        return false;
    }
}
