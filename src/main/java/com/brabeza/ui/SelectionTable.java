package com.brabeza.ui;

import javax.swing.JTable;

/**
 * The task list of the task picker: only the check box column can be edited.
 */
class SelectionTable extends JTable {

    final TaskPickerDialog dialog;

    SelectionTable(TaskPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return convertColumnIndexToModel(column) == 0;
    }
}
