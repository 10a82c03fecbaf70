package com.brabeza.ui;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a cell of the result list's detail table: dates in the JDK's date format, the cell
 * aligned as its column says. The table view's and the resource list's renderers align their own way.
 */
public class CellRenderer extends DefaultTableCellRenderer {
    private final ResultTableModel model;

    public CellRenderer(ResultTableModel model) {
        this.model = model;
    }

    /** the alignment of the column at the model index */
    protected int alignment(int modelColumn) {
        return model.getColumnInfo(modelColumn).alignment;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        if (value instanceof Date) value = DateFormat.getDateInstance().format((Date) value);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(alignment(table.convertColumnIndexToModel(column)));
        return this;
    }
}
