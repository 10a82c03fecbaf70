package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws an entry of the annotation type combo as the icon of its type.
 * The entries are the types' indexes.
 */
class ListRenderer extends JLabel implements ListCellRenderer {

    ListRenderer() {
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        int type = AnnotationDialog.getTypeCombo().getSelectedIndex();
        if (value instanceof Integer) {
            type = ((Integer) value).intValue();
        }
        setIcon(type >= 0 ? AnnotationDialog.getIcons()[type] : null);
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
