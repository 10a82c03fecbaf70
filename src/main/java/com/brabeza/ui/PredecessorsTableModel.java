/*
 * Table model that load refills from a TaskEntry's predecessor relations. It keeps only the
 * predecessors that accepts lets through, then tells its listeners that all data changed. Those
 * listeners include the DetailPanel registered at construction.
 */
package com.brabeza.ui;

import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.TaskEntry;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/**
 * The predecessors of the detail pane's task: ID, name, link type and (not shown) unique ID.
 */
public class PredecessorsTableModel extends AbstractTableModel {

    /**
     * Each row holds four values: ID, name, relation type and unique ID. getColumnCount reports 3,
     * so the unique ID stays in the row but outside the table's columns.
     */
    protected Vector<Object[]> rows = new Vector<Object[]>();

    public PredecessorsTableModel(DetailPanel detailPane) {
        addTableModelListener(detailPane);
    }

    @Override
    public int getColumnCount() {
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

    /**
     * Whether the predecessor is listed.
     */
    protected boolean accepts(Task predecessor) {
        // A subclass can narrow the list by overriding this method; here every predecessor is
        // kept.
        return true;
    }

    public void load(TaskEntry entry) {
        rows.clear();
        // A null entry or task leaves the table empty, but the listeners are still notified.
        if (null != entry && null != entry.getTask()) {
            List<Relation> relations = entry.getTask().getPredecessors();
            if (null != relations) {
                for (Relation r : relations) {
                    Task pred = r.getTargetTask();
                    if (null != pred && accepts(pred)) {
                        rows.add(new Object[]{pred.getID(), pred.getName(), r.getType(), pred.getUniqueID()});
                    }
                }
            }
        }
        fireTableDataChanged();
    }
}
