package com.brabeza.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The table view's table: a row per value (named by TablePanel.labels in the label table) and
 * a column per entry of the data model.
 */
public class DetailTableModel extends AbstractTableModel {
    private final DataModel data;
    private Vector<Object[]> entries = new Vector<Object[]>();
    private Vector<ColumnInfo> columns = new Vector<ColumnInfo>();

    public DetailTableModel(DataModel data) {
        this.data = data;
    }

    /**
     * Takes the values of the data model's entry into its column.
     */
    public void loadRow(int index) {
        Object[] values = data.getValues(index);
        if (index < entries.size()) {
            entries.set(index, values);
        } else {
            entries.add(values);
            columns.add(new ColumnInfo(index, Integer.valueOf(index), javax.swing.SwingConstants.LEFT));
        }
        fireTableDataChanged();
    }

    public ColumnInfo getColumnInfo(int index) {
        return columns.get(index);
    }

    public int getRowCount() {
        return DataModel.VALUES;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Object getValueAt(int row, int column) {
        return entries.get(column)[row];
    }
}
