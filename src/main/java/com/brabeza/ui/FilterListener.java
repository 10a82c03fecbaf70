package com.brabeza.ui;

/**
 * A view filtered through a FilterToolBar.
 */
public interface FilterListener {

    /** the toolbar that filters the view */
    public FilterToolBar getFilterToolBar();

    /** applies the toolbar's filter to the view's rows; resetState starts from a fresh row state */
    public void applyFilter(boolean resetState, FilterToolBar toolBar);
}
