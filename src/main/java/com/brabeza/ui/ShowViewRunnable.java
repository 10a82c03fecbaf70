package com.brabeza.ui;

/**
 * Shows a view on the event thread.
 */
class ShowViewRunnable implements Runnable
{
    final SPVFrame frame;
    final int view;

    ShowViewRunnable(SPVFrame frame, int view)
    {
        this.frame = frame;
        this.view = view;
    }

    public void run()
    {
        SPVFrame.showView(view, null);
    }
}
