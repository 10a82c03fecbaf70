package com.brabeza.ui;

/**
 * Told when a row of one of its tables is selected.
 */
public interface ExtraInfo {

    public void onSelection(Integer begin, boolean passive);
}
