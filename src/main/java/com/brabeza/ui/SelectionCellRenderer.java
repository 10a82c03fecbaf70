package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the unique id and the dates of the task picker centred in their cells.
 */
class SelectionCellRenderer extends DefaultTableCellRenderer {

    final SelectionDialog2 dialog;

    SelectionCellRenderer(SelectionDialog2 dialog) {
        this.dialog = dialog;
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
