/*
 * Table model of the resources assigned to one task. load rebuilds the rows from the task's MPXJ
 * resource assignments and clear empties them. Both fire a full data change, which reaches the
 * detail pane registered at construction.
 */
package com.brabeza.ui;

import java.text.NumberFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.TaskEntry;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;

/**
 * The resources assigned to the detail pane's task: ID, name, units of the assignment and
 * (not shown) the resource ID.
 */
public class ResourcesTableModel extends AbstractTableModel {

    private Vector<Object[]> rows = new Vector<Object[]>();

    /**
     * The detail pane listens from the start, so it hears every later clear and load.
     */
    public ResourcesTableModel(DetailPanel detailPane) {
        addTableModelListener(detailPane);
    }

    @Override
    public int getColumnCount() {
        // Only the first three values of a row are shown; the fourth, the resource ID again, stays
        // out of the table.
        return 3;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int col) {
        return "";
    }

    @Override
    public Object getValueAt(int row, int col) {
        return rows.elementAt(row)[col];
    }

    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    public void load(TaskEntry entry) {
        rows.clear();
        // A null entry, or one without a task, leaves the table empty.
        if (null != entry && null != entry.getTask()) {
            List<ResourceAssignment> assignments = entry.getTask().getResourceAssignments();
            NumberFormat nf = NumberFormat.getInstance();
            for (ResourceAssignment a : assignments) {
                Resource r = a.getResource();
                // Assignments without a resource are skipped, so the row count can be below the
                // assignment count.
                if (null != r) {
                    // Units are formatted in the default locale and a percent sign is appended,
                    // e.g. 50.0 gives "50%" in an English locale; missing units give an empty
                    // cell.
                    String units = (null == a.getUnits()) ? "" : nf.format(a.getUnits().doubleValue()) + "%";
                    rows.add(new Object[]{r.getID(), r.getName(), units, r.getID()});
                }
            }
        }
        fireTableDataChanged();
    }
}
