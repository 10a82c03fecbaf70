package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * Lays the frame's content out again when the frame changes size, so that the ribbon collapses or expands its
 * groups to the new width. May be called with a null event.
 */
public class ResizeAdapter extends ComponentAdapter {

    private final JFrame frame;

    public ResizeAdapter(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        frame.getContentPane().invalidate();
        frame.validate();
        frame.repaint();
    }
}
