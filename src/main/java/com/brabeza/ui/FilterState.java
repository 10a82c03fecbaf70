package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import com.brabeza.ComparisonOperator;
import com.brabeza.FilterCriterion;
import com.brabeza.TaskView;

/**
 * The filter choices of one view: the filter name of each toolbar column
 * (status, type, date, level, resource), the combo index of each, and the
 * inverted flag. Kept with each navigation entry so Back and Forward restore it.
 */
public class FilterState {

    private String name;
    private ArrayList<String> values = null;
    private ArrayList<Integer> indexes = null;
    private boolean inverted = false;
    private boolean unsupported = false;
    private TaskView view = null;

    public FilterState(String name, ArrayList<String> values, ArrayList<Integer> indexes, boolean inverted, boolean unsupported) {
        this.name = name;
        this.inverted = inverted;
        this.unsupported = unsupported;
        setSelections(values, indexes);
    }

    /**
     * the state of a view whose definition names a filter of the project
     */
    public FilterState(String name, String filter) {
        this.name = name;
        if (filter != null && filter.length() > 0) {
            values = anyValues();
            values.set(FilterColumn.TYPE.ordinal(), filter);
        }
    }

    /**
     * the state of a tab told by its view, where its name is hidden (blank)
     */
    public FilterState(TaskView view, String filter) {
        this(view.getViewName(), filter);
        this.view = view;
    }

    /**
     * the state of a view whose definition lists the IDs of its tasks: the
     * "selected IDs" type filter with those IDs
     */
    public FilterState(String name, LinkedList filterList) {
        this.name = name;
        LinkedList<FilterCriterion> conditions = new LinkedList<FilterCriterion>();
        Iterator iter = filterList.iterator();
        while (iter.hasNext()) {
            conditions.add(new FilterCriterion(181, ComparisonOperator.EQUALS, iter.next(), null, false));
        }
        values = anyValues();
        values.set(FilterColumn.TYPE.ordinal(), SPVFrame.getProject().createFilterFrom(conditions));
    }

    private static ArrayList<String> anyValues() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(FilterToolBar.statusLabel);
        list.add(FilterToolBar.typeLabel);
        list.add(FilterToolBar.dateLabel);
        list.add(FilterToolBar.levelLabel);
        list.add(FilterToolBar.resourceLabel);
        return list;
    }

    public TaskView getView() {
        return view;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public ArrayList<Integer> getIndexes() {
        return indexes;
    }

    public boolean isInverted() {
        return inverted;
    }

    public boolean isUnsupported() {
        return unsupported;
    }

    /**
     * keeps copies: the toolbar goes on changing its own lists
     */
    public void setSelections(ArrayList<String> values, ArrayList<Integer> indexes) {
        this.values = (values == null) ? null : new ArrayList<String>(values);
        this.indexes = (indexes == null) ? null : new ArrayList<Integer>(indexes);
    }

    public String getSummary() {
        return name + " " + values;
    }

    /**
     * no filter choices at all: every combo goes back to its first entry
     */
    public boolean isCleared() {
        return values == null;
    }

    public boolean isActive() {
        return values != null;
    }
}
