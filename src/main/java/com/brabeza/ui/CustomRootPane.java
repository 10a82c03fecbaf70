/*
 * Root pane that lets the user resize an undecorated frame by dragging a border strip.
 * setEdgeShown adds or removes a matte border EDGE pixels wide on every side. The inner
 * EdgeResizer, installed as both mouse and motion listener, acts only while that border is
 * present. Moving the mouse picks a resize cursor from the pointer's position; pressing records
 * the screen point and the frame bounds; dragging recomputes the bounds from those start values
 * and the screen offset.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Root pane of the ribbon frame: an undecorated frame gets a thin edge around the window that can be dragged
 * to resize it.
 */
public class CustomRootPane extends JRootPane {

    /** Width of the grip along each edge. */
    static final int EDGE = 4;

    private final Frame frame;

    public CustomRootPane(Frame frame) {
        this.frame = frame;
        // Only an undecorated frame gets the strip; a decorated frame already resizes through its
        // own borders.
        setEdgeShown(frame.isUndecorated());
        EdgeResizer resizer = new EdgeResizer();
        addMouseListener(resizer);
        addMouseMotionListener(resizer);
    }

    /**
     * Shows the resize edge (normal window) or hides it (maximized window).
     */
    public void setEdgeShown(boolean shown) {
        if (shown) {
            setBorder(BorderFactory.createMatteBorder(EDGE, EDGE, EDGE, EDGE, new Color(177, 181, 186)));
        } else {
            setBorder(null);
        }
        // The border changes the insets, so the content is laid out again.
        revalidate();
    }

    /** Drags an edge or corner of the frame. */
    class EdgeResizer extends MouseInputAdapter {
        private int cursor = Cursor.DEFAULT_CURSOR;
        private Point start;
        private Rectangle startBounds;

        @Override
        public void mouseMoved(MouseEvent e) {
            cursor = cursorAt(e.getX(), e.getY());
            setCursor(Cursor.getPredefinedCursor(cursor));
        }

        @Override
        public void mouseExited(MouseEvent e) {
            // While a button is held (start is set), the resize cursor stays even when the pointer
            // leaves the pane.
            if (start == null) {
                setCursor(Cursor.getDefaultCursor());
            }
        }

        @Override
        public void mousePressed(MouseEvent e) {
            cursor = cursorAt(e.getX(), e.getY());
            start = e.getPoint();
            // Screen coordinates are used because moving the west or north edge shifts the pane
            // itself, which would make pane-relative offsets drift.
            SwingUtilities.convertPointToScreen(start, CustomRootPane.this);
            startBounds = frame.getBounds();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            start = null;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            // Nothing moves for a press outside the strip, or while the frame is maximized.
            if (start == null || cursor == Cursor.DEFAULT_CURSOR
                    || (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0) {
                return;
            }
            Point p = e.getPoint();
            SwingUtilities.convertPointToScreen(p, CustomRootPane.this);
            int dx = p.x - start.x;
            int dy = p.y - start.y;
            Rectangle r = new Rectangle(startBounds);
            int minW = frame.getMinimumSize().width;
            int minH = frame.getMinimumSize().height;

            if (cursor == Cursor.W_RESIZE_CURSOR || cursor == Cursor.NW_RESIZE_CURSOR || cursor == Cursor.SW_RESIZE_CURSOR) {
                // The opposite edge stays fixed: with x=100 and width 800, dragging 50 left
                // (dx=-50) gives width 850 and x=50. A width clamped to the minimum recomputes x
                // so the right side stays put; the north edge works the same way vertically.
                int w = Math.max(minW, startBounds.width - dx);
                r.x = startBounds.x + startBounds.width - w;
                r.width = w;
            }
            if (cursor == Cursor.E_RESIZE_CURSOR || cursor == Cursor.NE_RESIZE_CURSOR || cursor == Cursor.SE_RESIZE_CURSOR) {
                r.width = Math.max(minW, startBounds.width + dx);
            }
            if (cursor == Cursor.N_RESIZE_CURSOR || cursor == Cursor.NW_RESIZE_CURSOR || cursor == Cursor.NE_RESIZE_CURSOR) {
                int h = Math.max(minH, startBounds.height - dy);
                r.y = startBounds.y + startBounds.height - h;
                r.height = h;
            }
            if (cursor == Cursor.S_RESIZE_CURSOR || cursor == Cursor.SW_RESIZE_CURSOR || cursor == Cursor.SE_RESIZE_CURSOR) {
                r.height = Math.max(minH, startBounds.height + dy);
            }
            frame.setBounds(r);
            frame.validate();
        }

        private int cursorAt(int x, int y) {
            // With no border, no position counts as an edge, so no drag can start.
            if (getBorder() == null) {
                return Cursor.DEFAULT_CURSOR;
            }
            boolean west = x < EDGE;
            boolean east = x >= getWidth() - EDGE;
            boolean north = y < EDGE;
            boolean south = y >= getHeight() - EDGE;
            // Corners are tested first, so a point within EDGE of two sides gets the diagonal
            // cursor.
            if (north && west) return Cursor.NW_RESIZE_CURSOR;
            if (north && east) return Cursor.NE_RESIZE_CURSOR;
            if (south && west) return Cursor.SW_RESIZE_CURSOR;
            if (south && east) return Cursor.SE_RESIZE_CURSOR;
            if (north) return Cursor.N_RESIZE_CURSOR;
            if (south) return Cursor.S_RESIZE_CURSOR;
            if (west) return Cursor.W_RESIZE_CURSOR;
            if (east) return Cursor.E_RESIZE_CURSOR;
            return Cursor.DEFAULT_CURSOR;
        }
    }
}
