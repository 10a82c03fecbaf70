package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.ComparisonOperator;
import com.brabeza.FilterCriterion;

/**
 * Runs the value filter: asks ValueFilterDialog for a value of a name or
 * custom text column and keeps, through the view's filter toolbar, the rows
 * whose value in that column equals it.
 */
public class DialogController {

    final ValueFilterDialog dialog;

    DialogController(ValueFilterDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param column the field number of the column
     * @return false when the column takes no value filter or the user cancels
     */
    public boolean filter(FilterToolBar toolBar, FilterSource source, int column) {
        if (!ValueFilterDialog.isFilterableField(column)) {
            return false;
        }
        ValueFilterDialog.display(source, column);
        if (ValueFilterDialog.result != 1) {
            return false;
        }
        LinkedList<FilterCriterion> conditions = new LinkedList<FilterCriterion>();
        conditions.add(new FilterCriterion(column, ComparisonOperator.EQUALS, ValueFilterDialog.getSelectedValue(), null, true));
        toolBar.setFilterValue(FilterColumn.TYPE, conditions, toolBar.getTypeBox(false).getSelectedIndex());
        return true;
    }
}
