/*
 * A key listener for the main frame that presses the Back or Forward menu item from code on
 * Alt+Left or Alt+Right.
 */
package com.brabeza.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Alt+Left and Alt+Right go Back and Forward through the views shown.
 */
class FrameKeyListener extends KeyAdapter
{
    final SPVFrame frame;

    FrameKeyListener(SPVFrame frame)
    {
        this.frame = frame;
    }

    public void keyPressed(KeyEvent e)
    {
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_LEFT) {
            // doClick fires the item's own action, so Back follows the same path as choosing the
            // item from the menu.
            SPVFrame.getActionContext().backItem.doClick();
        } else if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_RIGHT) {
            SPVFrame.getActionContext().forwardItem.doClick();
        }
    }
}
