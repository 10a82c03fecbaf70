package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Saves the window state and the settings when the main window closes.
 */
class FrameWindowListener extends WindowAdapter
{
    FrameWindowListener()
    {
    }

    public void windowClosing(WindowEvent e)
    {
        JFrameRibbonTest.prepareExit();
    }
}
