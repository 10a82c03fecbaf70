/*
 * Swing table model over a snapshot of the project's resources. load replaces the rows with a copy
 * of the importer's resource list and fires a full data change, so attached tables re-read every
 * row. The columns are fixed at construction, one ResourceColumnInfo per entry of
 * ResourceColumnInfo.titles, and they supply the header names. getValueAt maps columns 0 to 8 to
 * one field each, reading the two rates from the underlying mpxj Resource.
 */
package com.brabeza.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import net.sf.mpxj.Resource;

import com.brabeza.ProjectImporter;
import com.brabeza.ProjectResource;

/**
 * The resource list's rows: the project's resources in ten columns (ID, name, initials, group,
 * maximum units, standard rate, overtime rate, cost per use, code, work).
 */
public class ColumnTableModel extends AbstractTableModel {
    private Vector<ProjectResource> items = new Vector<ProjectResource>();
    private final ResourceColumnInfo[] columns = new ResourceColumnInfo[ResourceColumnInfo.titles.length];

    public ColumnTableModel() {
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new ResourceColumnInfo(i);
        }
    }

    public void load(ProjectImporter project) {
        // The list is copied into a new Vector, so the rows only change through load, which also
        // fires the event.
        items = new Vector<ProjectResource>(project.getResourceList());
        fireTableDataChanged();
    }

    public ResourceColumnInfo getColumnInfo(int modelIndex) {
        return columns[modelIndex];
    }

    public ProjectResource getItem(int row) {
        // Out-of-range rows, such as -1, give null instead of throwing.
        return row < 0 || row >= items.size() ? null : items.get(row);
    }

    public int getRowCount() {
        return items.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column].name;
    }

    public Object getValueAt(int row, int column) {
        ProjectResource item = items.get(row);
        Resource r = item.getResource();
        switch (column) {
            case 0:
                return item.getId();
            case 1:
                return item.getName();
            case 2:
                return item.getInitials();
            case 3:
                return item.getGroup();
            case 4:
                return item.getMaxUnits();
            case 5:
                return r.getStandardRate();
            case 6:
                return r.getOvertimeRate();
            case 7:
                return item.getCostPerUse();
            case 8:
                return item.getCode();
            default:
                // Column 9 and any higher index land here; a missing work value stays null rather
                // than becoming the text "null".
                return null == item.getWork() ? null : item.getWork().toString();
        }
    }
}
