package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Asks for a file to open (when none was given, or the one chosen was refused).
 */
class RetryLoadTask extends TimerTask
{
    final SPVFrame frame;

    RetryLoadTask(SPVFrame frame)
    {
        this.frame = frame;
    }

    public void run()
    {
        SwingUtilities.invokeLater(new OpenFileHandler(frame));
    }
}
