/*
 * Paints a rectangle of four one-pixel lines inset by gap from the given bounds, and reserves gap
 * plus one pixel on every side so the component's content starts just inside the lines.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A one-pixel line on each side in its own colour (top, left, bottom, right), inside a gap of the given width.
 */
public class LightBorder implements Border {

    protected final int gap;
    protected final Color top;
    protected final Color left;
    protected final Color bottom;
    protected final Color right;

    public LightBorder(int gap, Color top, Color left, Color bottom, Color right) {
        this.gap = gap;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // The caller's colour is saved and restored at the end, so later painting with the same
        // Graphics is not left in the right-hand colour.
        Color old = g.getColor();
        int x0 = x + gap;
        int y0 = y + gap;
        // The minus one puts the right and bottom lines on the last pixel inside the gap; for
        // example x 0, width 100 and gap 2 give x0 = 2 and x1 = 97.
        int x1 = x + width - gap - 1;
        int y1 = y + height - gap - 1;
        g.setColor(top);
        g.drawLine(x0, y0, x1, y0);
        g.setColor(left);
        g.drawLine(x0, y0, x0, y1);
        g.setColor(bottom);
        g.drawLine(x0, y1, x1, y1);
        g.setColor(right);
        g.drawLine(x1, y0, x1, y1);
        g.setColor(old);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(gap + 1, gap + 1, gap + 1, gap + 1);
    }

    /**
     * The gap pixels are never painted, so whatever lies beneath shows through them.
     */
    public boolean isBorderOpaque() {
        return false;
    }
}
