/*
 * Turns a project's resources into the rows of a five-column table model. showIds rebuilds the
 * rows from scratch on every call and then fires a full data change. load sets the project and
 * shows every resource. A non-null id list both filters the rows and decides which ids isActive
 * reports. getValueAt tells group rows, which are plain Strings, apart from ProjectResource rows.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectImporter;
import com.brabeza.ProjectResource;

/**
 * The rows of the result list: each resource group (a row holding the group's name) followed by
 * its resources, then the resources without a group. With a set of ids it holds only those
 * resources (and their groups), which are then the active ones.
 */
public class QueryResult extends AbstractTableModel {
    public static int mode = 0;
    public static int inverted = 0;

    private ProjectImporter project = null;
    private Vector<Integer> ids = null;
    private Vector<Object> rows = new Vector<Object>();
    /**
     * The five columns match getValueAt's cases 0 to 4; the first and the last two are
     * right-aligned.
     */
    private final ColumnInfo[] columns = {
        new ColumnInfo(0, Integer.valueOf(0), SwingConstants.RIGHT),
        new ColumnInfo(1, Integer.valueOf(1), SwingConstants.LEFT),
        new ColumnInfo(2, Integer.valueOf(2), SwingConstants.LEFT),
        new ColumnInfo(3, Integer.valueOf(3), SwingConstants.RIGHT),
        new ColumnInfo(4, Integer.valueOf(4), SwingConstants.RIGHT)
    };

    public void load(ProjectImporter project) {
        this.project = project;
        showIds(null);
    }

    /**
     * Keeps the resources whose id is in the list, or all of them for null.
     */
    public void showIds(Vector<Integer> ids) {
        this.ids = ids;
        rows.clear();
        if (null != project) {
            LinkedList<ProjectResource> ungrouped = new LinkedList<ProjectResource>();
            // TreeSet sorts the group names and drops duplicates, so each group appears once, in
            // String order.
            Set<String> groups = new TreeSet<String>();
            Iterator<ProjectResource> iter = project.getResourceList().iterator();
            while (iter.hasNext()) {
                ProjectResource r = iter.next();
                // An empty group name counts as no group, the same as null.
                if (null != r.getGroup() && r.getGroup().length() > 0) groups.add(r.getGroup());
            }
            Iterator<String> groupIter = groups.iterator();
            while (groupIter.hasNext()) {
                String group = groupIter.next();
                // The index is taken before the group's resources are added, so the group name can
                // be inserted in front of them.
                int at = rows.size();
                iter = project.getResourceList().iterator();
                while (iter.hasNext()) {
                    ProjectResource r = iter.next();
                    if (group.equals(r.getGroup()) && isShown(r)) rows.add(r);
                }
                // A group with no shown resources gets no name row. If rows has size 3 before and
                // 5 after, the name goes in at index 3 and its two resources move to 4 and 5.
                if (rows.size() > at) rows.add(at, group);
            }
            iter = project.getResourceList().iterator();
            while (iter.hasNext()) {
                ProjectResource r = iter.next();
                if ((null == r.getGroup() || r.getGroup().length() == 0) && isShown(r)) rows.add(r);
            }
        }
        // Fired even without a project, so an attached table empties after rows.clear.
        fireTableDataChanged();
    }

    private boolean isShown(ProjectResource r) {
        // A null list shows every resource, and an empty list shows none.
        return null == ids || ids.contains(r.getId());
    }

    /**
     * @return true for a resource asked for by id
     */
    public boolean isActive(Integer id) {
        // With no list nothing is active, even though all rows are shown.
        return null != ids && ids.contains(id);
    }

    public Object getRow(int row) {
        return rows.get(row);
    }

    public ColumnInfo getColumn(int column) {
        return columns[column];
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }

    public Object getValueAt(int row, int column) {
        Object record = rows.get(row);
        // Group rows show their name only in column 1 and are blank elsewhere.
        if (!(record instanceof ProjectResource)) return column == 1 ? record : null;
        ProjectResource r = (ProjectResource) record;
        switch (column) {
            case 0:
                return r.getId();
            case 1:
                return r.getName();
            case 2:
                return r.getInitials();
            case 3:
                return r.getMaxUnits();
            default:
                // Column 4 and any higher index give the work as text, or null when it is unset.
                return null == r.getWork() ? null : r.getWork().toString();
        }
    }
}
