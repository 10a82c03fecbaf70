package com.brabeza.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The resource list's cell renderer (numbers right, dates in the JDK's format, the full text
 * as tooltip) and its mouse listener: a click on the name opens the resource.
 */
public class HeaderMouseListener extends DefaultTableCellRenderer implements MouseListener {
    final ColumnTableModel model;

    public HeaderMouseListener(ColumnTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        if (value instanceof Date) value = DateFormat.getDateInstance().format((Date) value);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int type = model.getColumnInfo(table.convertColumnIndexToModel(column)).dataType;
        setHorizontalAlignment(type == 0 ? SwingConstants.RIGHT : SwingConstants.LEFT);
        setToolTipText(null == value ? null : value.toString());
        return this;
    }

    public void mouseClicked(MouseEvent e) {
        ResultTablePanel.handleClick(e);
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
