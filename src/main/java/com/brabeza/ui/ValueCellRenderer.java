package com.brabeza.ui;

/**
 * Draws a cell of the table view: dates in the JDK's date format, the cell aligned as its
 * column says.
 */
public class ValueCellRenderer extends CellRenderer {
    private final DetailTableModel model;

    public ValueCellRenderer(DetailTableModel model) {
        super(null);
        this.model = model;
    }

    @Override
    protected int alignment(int modelColumn) {
        return model.getColumnInfo(modelColumn).alignment;
    }
}
