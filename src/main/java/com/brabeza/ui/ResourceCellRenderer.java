package com.brabeza.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * The resource list's cell renderer (numbers right, dates in the JDK's format, the full text
 * as tooltip) and its mouse listener: a click on the name opens the resource.
 */
public class ResourceCellRenderer extends CellRenderer implements MouseListener {
    final ColumnTableModel model;

    public ResourceCellRenderer(ColumnTableModel model) {
        super(null);
        this.model = model;
    }

    @Override
    protected int alignment(int modelColumn) {
        return model.getColumnInfo(modelColumn).dataType == 0 ? SwingConstants.RIGHT : SwingConstants.LEFT;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setToolTipText(null == value ? null : getText());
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
