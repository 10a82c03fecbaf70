package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the window's position and size in the settings as it moves and resizes; for the print preview window it
 * lays the pages out again.
 */
class FrameComponentListener extends ComponentAdapter
{
    final SPVFrame frame;
    final PrintPreviewFrame preview;

    FrameComponentListener(SPVFrame frame)
    {
        this.frame = frame;
        this.preview = null;
    }

    FrameComponentListener(PrintPreviewFrame preview)
    {
        this.frame = null;
        this.preview = preview;
    }

    public void componentResized(ComponentEvent e)
    {
        if (frame != null) {
            frame.saveWindowSize();
        } else {
            preview.updateAll();
        }
    }

    public void componentMoved(ComponentEvent e)
    {
        if (frame != null) {
            frame.saveWindowPosition();
        }
    }
}
