package com.brabeza.ui;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a cell of the table view: dates in the JDK's date format, the cell aligned as its
 * column says.
 */
public class ValueCellRenderer extends DefaultTableCellRenderer {
    private final DetailTableModel model;

    public ValueCellRenderer(DetailTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        if (value instanceof Date) value = DateFormat.getDateInstance().format((Date) value);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(model.getColumnInfo(table.convertColumnIndexToModel(column)).alignment);
        return this;
    }
}
