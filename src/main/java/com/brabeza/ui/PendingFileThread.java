package com.brabeza.ui;

import java.io.BufferedReader;

import javax.swing.SwingUtilities;

/**
 * The hand-off of files from other launches: opens the file found at start, then opens each path another launch
 * appends to the hand-off file, while the file can be read.
 */
class PendingFileThread extends Thread
{
    final SPVFrame frame;
    final BufferedReader reader;
    final String path;

    PendingFileThread(SPVFrame frame, BufferedReader reader, String path)
    {
        this.frame = frame;
        this.reader = reader;
        this.path = path;
        setDaemon(true);
    }

    public void run()
    {
        String next = path;

        while (true) {
            if (next != null) {
                open(next);
            }

            if (reader == null) {
                return;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }

            next = frame.readLastLine(reader);
        }
    }

    protected void open(final String file)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SPVFrame.setFilePath(frame.validateFile(file));

                if (SPVFrame.getFilePath() != null) {
                    frame.loadCurrentFile();
                }
            }
        });
    }
}
