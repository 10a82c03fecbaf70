package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the unique id and the dates of the task picker centred in their cells.
 */
class SelectionCellRenderer extends DefaultTableCellRenderer {

    final TaskPickerDialog dialog;

    SelectionCellRenderer(TaskPickerDialog dialog) {
        this.dialog = dialog;
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
