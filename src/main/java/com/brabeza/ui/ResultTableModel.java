/*
 * Table model that lists resource assignments for one row of a QueryResult. reload replaces the
 * rows and fires a full data change, and getValueAt splits each assignment into six columns
 * described by a fixed ColumnInfo array. A resource row contributes its own assignments; any other
 * row collects those of the resource rows that follow it, up to the next non-resource row.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectResource;
import com.brabeza.ResourceAssignmentInfo;

/**
 * The detail table of the result list: the assignments of the resource on a row of the query
 * result (task ID, task name, units, start, finish, work), or of every resource of a group row.
 */
public class ResultTableModel extends AbstractTableModel {
    private final QueryResult queryResult;
    private Vector<ResourceAssignmentInfo> rows = new Vector<ResourceAssignmentInfo>();
    /**
     * One entry per column in display order, with the column's index given as an Integer; ID,
     * units and work are right-aligned, the others left.
     */
    private final ColumnInfo[] columns = {
        new ColumnInfo(0, Integer.valueOf(0), SwingConstants.RIGHT),
        new ColumnInfo(1, Integer.valueOf(1), SwingConstants.LEFT),
        new ColumnInfo(2, Integer.valueOf(2), SwingConstants.RIGHT),
        new ColumnInfo(3, Integer.valueOf(3), SwingConstants.LEFT),
        new ColumnInfo(4, Integer.valueOf(4), SwingConstants.LEFT),
        new ColumnInfo(5, Integer.valueOf(5), SwingConstants.RIGHT)
    };

    public ResultTableModel(QueryResult queryResult) {
        this.queryResult = queryResult;
    }

    /**
     * Loads the assignments of the query result's row (none for a row out of range).
     */
    public void reload(int row) {
        rows.clear();
        // Any row outside the query result, such as -1 for no selection, leaves the model empty.
        if (row >= 0 && row < queryResult.getRowCount()) {
            Object record = queryResult.getRow(row);
            if (record instanceof ProjectResource) {
                rows.addAll(((ProjectResource) record).getAssignments());
            } else {
                // A row that is not a resource heads a group: e.g. with rows [group, resource,
                // resource, group, resource], row 0 collects the assignments of rows 1 and 2 and
                // stops at row 3.
                for (int r = row + 1; r < queryResult.getRowCount() && queryResult.getRow(r) instanceof ProjectResource; r++) {
                    rows.addAll(((ProjectResource) queryResult.getRow(r)).getAssignments());
                }
            }
        }
        fireTableDataChanged();
    }

    public ColumnInfo getColumnInfo(int column) {
        return columns[column];
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    public Object getValueAt(int row, int column) {
        ResourceAssignmentInfo info = rows.get(row);
        switch (column) {
            case 0:
                // Assignments without a task show empty ID and name cells.
                return null == info.getTask() ? null : info.getTask().getId();
            case 1:
                return null == info.getTask() ? null : info.getTask().getName();
            case 2:
                // Units are returned boxed as a Double.
                return Double.valueOf(info.getUnits());
            case 3:
                return info.getStart();
            case 4:
                return info.getFinish();
            default:
                // Column 5, work, is shown in its string form, or empty when missing; any column
                // above 5 also lands here.
                return null == info.getWork() ? null : info.getWork().toString();
        }
    }
}
