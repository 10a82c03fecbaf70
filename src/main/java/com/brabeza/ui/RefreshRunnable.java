package com.brabeza.ui;

/**
 * Refreshes the task tab shown, on the event thread.
 */
class RefreshRunnable implements Runnable
{
    final SPVFrame frame;

    RefreshRunnable(SPVFrame frame)
    {
        this.frame = frame;
    }

    public void run()
    {
        if (SPVFrame.currentView != null && SPVFrame.currentView.getView() instanceof TaskTab) {
            ((TaskTab) SPVFrame.currentView.getView()).refresh(true);
        }
    }
}
