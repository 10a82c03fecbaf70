package com.brabeza.ui;

/**
 * A column of the result and table views' detail tables: the model index, the identifier of
 * its TableColumn and the horizontal alignment of its cells.
 */
public class ColumnInfo {
    public int modelIndex;
    public Object identifier;
    public int alignment;

    public ColumnInfo(int modelIndex, Object identifier, int alignment) {
        this.modelIndex = modelIndex;
        this.identifier = identifier;
        this.alignment = alignment;
    }
}
