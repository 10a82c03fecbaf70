package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the progress window for a large file while it still loads.
 */
class LargeFileNotice extends TimerTask
{
    final SPVFrame frame;

    LargeFileNotice(SPVFrame frame)
    {
        this.frame = frame;
    }

    public void run()
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ProgressIndicator.show(frame);
            }
        });
    }
}
