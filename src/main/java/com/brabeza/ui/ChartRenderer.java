/*
 * Records draw calls without drawing them and replays them onto a Graphics2D when render is
 * called. Within a layer, a setFont or setColor call affects only the calls recorded after it in
 * that layer. Each layer is played on its own copy of the Graphics2D, so a font or colour set in
 * the lower layer doesn't carry into the upper one. clear empties the list so that the next
 * picture is recorded from nothing.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * A recorded display list: the draw calls are kept and played onto a Graphics2D by render.
 * The flag of each call picks one of two layers, each with its own font and colour: the
 * layer of the false calls is played first, the layer of the true calls over it.
 */
public class ChartRenderer {
    /**
     * Kind codes, stored at index 1 of each entry.
     */
    private static final int STRING = 0, LINE = 1, RECT = 2, FILL = 3, FONT = 4, COLOR = 5, REFRESH = 6;

    /**
     * Each entry holds the layer flag, the kind code, the value (a string, font, colour or null)
     * and four floats.
     */
    private ArrayList<Object[]> ops = new ArrayList<Object[]>();

    public void clear() {
        ops.clear();
    }

    private void add(boolean top, int kind, Object value, float a, float b, float c, float d) {
        // Unused floats are 0; a string uses the first two as x and y.
        ops.add(new Object[] {Boolean.valueOf(top), Integer.valueOf(kind), value, new float[] {a, b, c, d}});
    }

    public void drawString(boolean top, String text, float x, float y) {
        add(top, STRING, text, x, y, 0, 0);
    }

    public void drawLine(boolean top, float x1, float y1, float x2, float y2) {
        add(top, LINE, null, x1, y1, x2, y2);
    }

    public void drawRect(boolean top, float x, float y, float w, float h) {
        add(top, RECT, null, x, y, w, h);
    }

    public void fillRect(boolean top, float x, float y, float w, float h) {
        add(top, FILL, null, x, y, w, h);
    }

    public void setFont(boolean top, Font font) {
        add(top, FONT, font, 0, 0, 0, 0);
    }

    public void setColor(boolean top, Color color) {
        add(top, COLOR, color, 0, 0, 0, 0);
    }

    /**
     * Marks an area that render blanks (white) before it plays the layer.
     */
    public void refreshRect(boolean top, float x, float y, float w, float h) {
        add(top, REFRESH, null, x, y, w, h);
    }

    public void render(Graphics2D g) {
        // The false layer plays in pass 0 and the true layer in pass 1, so the true layer paints
        // over the false one.
        for (int layer = 0; layer < 2; layer++) {
            boolean top = layer == 1;
            // Each layer gets a copy that is disposed at the end of its pass, so the caller's
            // Graphics2D is left unchanged.
            Graphics2D g2 = (Graphics2D) g.create();
            for (int i = 0; i < ops.size(); i++) {
                Object[] op = ops.get(i);
                // All of a layer's blank areas are filled before any of its drawing, even when
                // refreshRect was recorded after the drawing. A blank area in the top layer also
                // covers what the lower layer drew there.
                if (((Boolean) op[0]).booleanValue() == top && ((Integer) op[1]).intValue() == REFRESH) {
                    float[] p = (float[]) op[3];
                    // White is set on a separate copy, so g2's colour is not changed by the
                    // blanking.
                    Graphics2D blank = (Graphics2D) g2.create();
                    blank.setColor(Color.WHITE);
                    blank.fill(new Rectangle2D.Float(p[0], p[1], p[2], p[3]));
                    blank.dispose();
                }
            }
            for (int i = 0; i < ops.size(); i++) {
                Object[] op = ops.get(i);
                if (((Boolean) op[0]).booleanValue() != top) continue;
                float[] p = (float[]) op[3];
                switch (((Integer) op[1]).intValue()) {
                    case STRING:
                        // Null or empty strings are skipped.
                        if (op[2] != null && ((String) op[2]).length() > 0) g2.drawString((String) op[2], p[0], p[1]);
                        break;
                    case LINE:
                        g2.draw(new Line2D.Float(p[0], p[1], p[2], p[3]));
                        break;
                    case RECT:
                        g2.draw(new Rectangle2D.Float(p[0], p[1], p[2], p[3]));
                        break;
                    case FILL:
                        g2.fill(new Rectangle2D.Float(p[0], p[1], p[2], p[3]));
                        break;
                    case FONT:
                        // A null font or colour is skipped and the earlier one stays in effect.
                        if (op[2] != null) g2.setFont((Font) op[2]);
                        break;
                    case COLOR:
                        if (op[2] != null) g2.setColor((Color) op[2]);
                        break;
                    // REFRESH entries end up here because the first loop has already filled them.
                    default:
                        break;
                }
            }
            g2.dispose();
        }
    }
}
