package com.brabeza.ui;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.JFrame;

/**
 * Watches the frame's window state: a maximized frame hides the resize edge of its root pane, a restored one
 * shows it again.
 */
public class StateWatcher implements WindowStateListener {

    private final JFrame frame;

    public StateWatcher(JFrame frame) {
        this.frame = frame;
        frame.addWindowStateListener(this);
    }

    public void windowStateChanged(WindowEvent e) {
        if (frame.getRootPane() instanceof CustomRootPane) {
            boolean maximized = (e.getNewState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
            ((CustomRootPane) frame.getRootPane()).setEdgeShown(!maximized);
        }
        frame.validate();
    }
}
