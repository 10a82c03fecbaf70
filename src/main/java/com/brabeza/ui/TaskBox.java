package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * A task box of the graph view. The subclass draws into the recorded canvas in paintPanel and
 * calls finishPaint, which plays the canvas onto the component.
 */
public abstract class TaskBox extends JComponent {

    public static TaskBox current = null;
    public static boolean toggle = false;

    public boolean highlighted = false;

    protected TaskBoxModel model;
    protected ChartRenderer canvas = new ChartRenderer();
    protected int boxX = 0;
    protected int boxY = 0;
    protected int boxRight = 0;
    protected int boxBottom = 0;
    protected Font baseFont;
    protected Font detailFont;
    protected Color highlightColor = Color.RED;
    protected Color normalColor = Color.BLACK;

    private Graphics2D graphics = null;

    public TaskBox(TaskBoxModel model, ViewConfig config) {
        this.model = model;
        baseFont = BrowserLauncher.getFont();
        detailFont = baseFont.deriveFont(baseFont.getSize2D() - 1.0f);
        setFont(baseFont);
    }

    public abstract int getPanelWidth();

    public abstract int getPanelHeight();

    public abstract void paintPanel(Graphics g, Color fg, Color barColor);

    @Override
    protected void paintComponent(Graphics g) {
        graphics = (Graphics2D) g;
        canvas.clear();
        canvas.setFont(true, baseFont);
        canvas.setColor(true, normalColor);
        paintPanel(g, getForeground(), (highlighted || this == current) ? highlightColor : normalColor);
    }

    /**
     * Plays what paintPanel recorded onto the component.
     */
    protected void finishPaint() {
        if (null != graphics) {
            canvas.render(graphics);
        }
    }

    /**
     * Draws the status band from x to right at the top of the box.
     */
    protected void drawBar(int x, int y, int right, Color c) {
        canvas.setColor(true, new Color(c.getRed(), c.getGreen(), c.getBlue(), 48));
        canvas.fillRect(true, x, y, right - x, 18);
        canvas.setColor(true, normalColor);
    }

    /**
     * Cuts the text to the longest start that fits in width pixels.
     */
    protected String fitText(FontMetrics fm, Graphics g, String text, int width) {
        if (null == text) {
            return "";
        }
        int i = text.length();
        while (i > 0 && fm.getStringBounds(text, 0, i, g).getWidth() > width) {
            i--;
        }
        return text.substring(0, i);
    }
}
