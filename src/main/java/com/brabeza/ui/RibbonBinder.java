/*
 * Drag handler for a frame's title bar. bind attaches it for both clicks and motion, a press
 * records where on the frame the pointer grabbed, and each drag moves the frame so that this point
 * stays under the pointer.
 */
package com.brabeza.ui;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Lets the user move an undecorated frame by dragging the given title bar; a double-click on the bar is
 * left to the bar itself.
 */
public class RibbonBinder extends MouseAdapter {

    private final Frame frame;
    private Point pressPoint;

    public RibbonBinder(Frame frame) {
        this.frame = frame;
    }

    public void bind(JComponent titleBar) {
        titleBar.addMouseListener(this);
        titleBar.addMouseMotionListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The press point is converted to screen coordinates and then made relative to the frame's
        // corner, e.g. a press at screen (130, 60) on a frame at (100, 50) stores (30, 10).
        pressPoint = e.getPoint();
        SwingUtilities.convertPointToScreen(pressPoint, e.getComponent());
        Point location = frame.getLocation();
        pressPoint.translate(-location.x, -location.y);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        pressPoint = null;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // No move happens without a recorded press, or while the frame is maximized in either
        // direction.
        if (pressPoint == null || (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0) {
            return;
        }
        Point p = e.getPoint();
        SwingUtilities.convertPointToScreen(p, e.getComponent());
        // Continuing the example, a drag to screen (200, 90) puts the frame at (170, 80).
        frame.setLocation(p.x - pressPoint.x, p.y - pressPoint.y);
    }
}
