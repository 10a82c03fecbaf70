package com.brabeza.ui;

/**
 * A view that can write its rows to a file (type 0 = CSV, 1 = delimited).
 */
public interface Exportable {

    public void exportToFile(int type);
}
