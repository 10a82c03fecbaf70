package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A small window with a running bar, shown while a large file loads.
 */
class ProgressIndicator
{
    protected static JDialog dialog = null;

    static void show(SPVFrame frame)
    {
        if (dialog != null || frame.loadSemaphore.availablePermits() > 0) {
            return;
        }

        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        bar.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        dialog = new JDialog(frame, frame.getTitle(), false);
        dialog.getContentPane().add(bar, BorderLayout.CENTER);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    // called by the loading thread: the window is closed on the event thread, after a show queued before
    static void hide()
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (dialog != null) {
                    dialog.dispose();
                    dialog = null;
                }
            }
        });
    }
}
