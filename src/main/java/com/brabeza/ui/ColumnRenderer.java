package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the short columns (IDs, units, link types) of the detail tables: centred.
 */
public class ColumnRenderer extends DefaultTableCellRenderer {

    public ColumnRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
