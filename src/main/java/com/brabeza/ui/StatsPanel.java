/*
 * Draws a box of fixed size showing the model's status, four values and resource names as text,
 * then its frame, a bar and completion lines. paintPanel drives the order: paintStats, frame
 * (doubled when highlighted), drawBar, paintBars, refresh of the inner area, then finishPaint.
 * paintBars leaves the canvas colour set to the highlight or normal colour, depending on
 * highlighting and the static TaskBox.toggle. paintStats flips that toggle whenever
 * SPVFrame.counter is nonzero.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Panel which shows a status line and statistics inside a box.
 */
public class StatsPanel extends TaskBox {
    @Override
    public int getPanelWidth() {
        return width;
    }

    @Override
    public int getPanelHeight() {
        return height;
    }

    /**
     * Static, so every panel shares one size; changing these values resizes all of them.
     */
    public static int width = 228, height = 76;
    private Rectangle bounds = null;
    private static final String[] labels = {"", "", "", "", ""};

    public StatsPanel(TaskBoxModel model, ViewConfig config) {
        super(model, config);
        setPreferredSize(new Dimension(width, height));

        // The frame spans 225 pixels to the right of boxX and 74 below boxY; the rectangles in
        // paintPanel derive from these edges.
        boxRight = boxX + 220 + 5;
        boxBottom = boxY + 74;
    }

    /**
     * Paints the status line and the statistics texts.
     */
    public void paintStats(Graphics g) {
        boolean b = TaskBox.toggle;
        int left = 20;
        int lineHeight = 15;
        int col2Offset = 70;
        FontMetrics fm = getFontMetrics(baseFont);

        int top = lineHeight;
        String status = model.getStatus();
        if (status != null) {
            // The status is cut to 150 pixels (220 - 70); a null status goes to drawString
            // unchanged.
            status = fitText(fm, g, status, 220 - col2Offset);
        }
        canvas.drawString(true, status, left, top);
        canvas.setFont(true, detailFont);
        // The second column starts at x 115 (20 + 90 + 5).
        int col2 = left + 90 + 5;

        // Text baselines fall at 15, 36, 54 and 72.
        top += 18 + 3;
        model.getStatus();
        String resourceNames = fitText(fm, g, model.getResourceNamesText(), 150);
        canvas.drawString(true, labels[3] + model.getUpperLeftValue(), left, top);
        canvas.drawString(true, labels[1] + model.getUpperRightValue(), col2, top);

        top += 18;
        canvas.drawString(true, labels[2] + model.getLowerLeftValue(), left, top);
        canvas.drawString(true, labels[4] + model.getLowerRightValue(), col2, top);

        top += 18;
        canvas.drawString(true, labels[0] + resourceNames, left, top);
        // Restores black and the base font so the drawing that follows uses them.
        canvas.setColor(true, Color.BLACK);
        canvas.setFont(true, baseFont);

        if (SPVFrame.counter == 0)
            return;
        // b was read at entry, so each qualifying paint flips the toggle once.
        TaskBox.toggle = !b;
    }

    /**
     * Paints the box, the bar and the statistics.
     */
    @Override
    public void paintPanel(Graphics g, Color fg, Color barColor) {
        final int bottomPadding = 10;
        paintStats(g);
        canvas.drawRect(true, boxX, boxY, boxRight - boxX, boxBottom - boxY);

        if (model.isHighlighted()) {
            canvas.drawRect(true, boxX + 1, boxY + 1, boxRight - boxX - 2, boxBottom - boxY - 2);
        }
        // The bar reaches boxX + 228 (220 - 10 + 18).
        drawBar(boxX, boxY, boxX + 220 - bottomPadding + 18, barColor);

        paintBars();

        // Refreshes the area one pixel inside the frame; bounds records the same rectangle.
        canvas.refreshRect(true, boxX + 1, boxY + 1, boxRight - boxX - 1, boxBottom - boxY - 1);
        bounds = new java.awt.Rectangle(boxX + 1, boxY + 1, boxRight - boxX - 1, boxBottom - boxY - 1);

        finishPaint();
    }

    /**
     * Draws the completion lines and picks the colour for the current state.
     */
    private void paintBars() {
        final int bottomPadding = 10;
        // At 100 percent, two diagonals from x + 18 to x + 210 form a cross; between 0 and 100
        // only one is drawn, and at 0 none.
        if (model.getPercent() == 100) {
            canvas.drawLine(true, boxX + 18, boxY, boxX + 220 - bottomPadding, boxY + 74);
            canvas.drawLine(true, boxX + 18, boxY + 74, boxX + 220 - bottomPadding, boxY);
        }

        if (model.getPercent() > 0 && model.getPercent() < 100) {
            canvas.drawLine(true, boxX + 18, boxY, boxX + 220 - bottomPadding, boxY + 74);
        }

        // The highlight colour stays set only when highlighted and the toggle is false; otherwise
        // the normal colour replaces it.
        if (model.isHighlighted()) {
            canvas.setColor(true, highlightColor);
            if (!TaskBox.toggle)
                return;
        }

        canvas.setColor(true, normalColor);
    }
}
