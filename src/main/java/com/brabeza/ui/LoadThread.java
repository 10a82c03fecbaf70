package com.brabeza.ui;

/**
 * Reads the frame's file (SPVFrame.filePath) away from the event thread, one load at a time.
 */
class LoadThread extends Thread
{
    final SPVFrame frame;

    LoadThread(SPVFrame frame)
    {
        this.frame = frame;
    }

    public void run()
    {
        frame.loadSemaphore.acquireUninterruptibly();

        try {
            frame.reloadFile();
        } finally {
            frame.loadSemaphore.release();
            frame.finishBusy();
        }
    }
}
