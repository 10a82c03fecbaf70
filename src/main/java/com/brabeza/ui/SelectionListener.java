package com.brabeza.ui;

/**
 * Told when the selected row of the current view changes (SPVFrame.notifyRowNavigator).
 */
public interface SelectionListener {

    public void rowChanged(RowNavigator navigator);
}
