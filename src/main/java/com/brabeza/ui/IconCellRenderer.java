/*
 * Renders cells of a JTable backed by a QueryResult, reusing one component per call and resetting
 * its icon, tooltip, font and alignment before decorating it. A static initializer decodes a
 * string table and loads three icons from paths under BrowserLauncher.getBaseDir(). The
 * constructor builds plain and italic fonts that all instances share. Column 1 gets an icon chosen
 * from the row type, model.isActive and QueryResult.mode, and TimeSpan values are shown through
 * their display text.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.ProjectResource;

public class IconCellRenderer extends DefaultTableCellRenderer {
    QueryResult model = null;

    public static final ImageIcon groupIcon;
    public static final ImageIcon activeIcon;
    public static final ImageIcon inactiveIcon;
    /**
     * Shared by every instance and replaced by each constructor call, so the latest renderer's
     * font name and size apply to all of them.
     */
    private static Font plainFont;
    private static Font italicFont;
    private static final String[] texts;

    static {
        // texts must be assigned before the icon lines, which index into it.
        String[] decoded = new String[5];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        texts = decoded;
        groupIcon = new ImageIcon(BrowserLauncher.getBaseDir() + texts[4]);
        activeIcon = new ImageIcon(BrowserLauncher.getBaseDir() + texts[3]);
        inactiveIcon = new ImageIcon(BrowserLauncher.getBaseDir() + texts[2]);
        plainFont = null;
        italicFont = null;
    }

    // String constants are stored XOR-encoded with a five-value key.
    private static String decode(String encoded) {
        // The key repeats every five characters by position, so index 7 uses the case-2 value; the
        // result is interned.
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    public IconCellRenderer(QueryResult model) {
        this.model = model;

        String name = getFont().getName();
        // Swaps in JFrameRibbonTest.fontName only when the default name matches texts[0], keeping
        // the default size.
        if (name.equals(texts[0]) && JFrameRibbonTest.fontName != null)
            name = JFrameRibbonTest.fontName;
        int size = getFont().getSize();
        IconCellRenderer.plainFont = new Font(name, Font.PLAIN, size);
        IconCellRenderer.italicFont = new Font(name, Font.ITALIC, size);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Read once, so the whole call sees a single mode value.
        int guard = QueryResult.mode;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Swing reuses this component for every cell, so state left by the previous cell must be
        // cleared first.
        setIcon(null);
        setToolTipText(null);
        setFont(plainFont);
        setHorizontalAlignment(model.getColumn(column).alignment);

        if (1 == column) {
            // The cast requires column 1 values to be Strings or null.
            setToolTipText((String) value);

            Object record = model.getRow(row);
            if (record instanceof ProjectResource) {
                ProjectResource resource = (ProjectResource) record;
                if (model.isActive(resource.getId())) {
                    setIcon(activeIcon);
                    if (guard != 0) setIcon(inactiveIcon);
                } else setIcon(inactiveIcon);
            }
            // With mode 0, a ProjectResource row skips this block and returns with its active or
            // inactive icon; any other row, or any row when mode is nonzero, gets the group icon,
            // italic font and a texts[1] prefix.
            if (!(record instanceof ProjectResource) || guard != 0) {
                setIcon(groupIcon);
                setFont(italicFont);
                // StringBuffer's constructor throws on null, so value must be non-null here.
                StringBuffer sb = new StringBuffer((String) value);
                sb.insert(0, texts[1]);
                setText(sb.toString());
            }
            // When mode is nonzero, column 1 continues to the TimeSpan check.
            if (guard == 0) return this;
        }

        if (value instanceof TimeSpan) {
            TimeSpan span = (TimeSpan) value;
            setText(span.getDisplayText());
        }

        return this;
    }
}
