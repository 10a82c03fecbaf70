/*
 * Renders table header cells by copying the owning table header's colours and font, drawing a
 * border looked up in the Swing UIManager by a key built once at class load, and reporting a fixed
 * height. One component instance is reused for every cell, so each call resets its text and style
 * before returning itself.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderRenderer extends DefaultTableCellRenderer {
    /**
     * Height returned by getPreferredSize whatever the text needs; the width still comes from the
     * superclass.
     */
    final int height;
    final SPVFrame frame;
    private final static String borderKey;

    HeaderRenderer(SPVFrame frame, int height) {
        super();
        this.frame = frame;
        this.height = height;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // With a null table or header, the colours and font from the previous call stay in place,
        // because the component is shared.
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        // A null value shows as blank instead of the text "null".
        setText((value == null) ? "" : value.toString());
        setBorder(UIManager.getBorder(borderKey));
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        return new Dimension(size.width, height);
    }
    
    static {
    	// Runs once when the class loads, so borderKey is set before any cell is rendered.
    	borderKey = decodeString("".toCharArray());
    }

    /** Every character is XORed with a repeating five-key sequence. */
    private static String decodeString(char[] s) {
        // Changes the array in place, so the caller's array is altered; position i uses the key at
        // i % 5, so index 7 uses the third key.
        for (int i = 0; i < s.length; i++) {
            int shift;
            switch (i % 5) {
              case 0:
                shift = 100;
                break;
              case 1:
                shift = 42;
                break;
              case 2:
                shift = 92;
                break;
              case 3:
                shift = 37;
                break;
              default:
                shift = 120;
            }
            s[i] = (char) (s[i] ^ shift);
        }
        return (new String(s)).intern();
    }
}
